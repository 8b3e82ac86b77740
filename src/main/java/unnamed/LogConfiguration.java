/*
 * Each println takes its target file from the name generator and the current time and reopens the
 * shared writer when that file changed or nothing is open. It then asks the backup policy whether
 * to roll the file and appends one flattened line. The method is synchronized, so opening, rolling
 * and appending from different threads never interleave, and the writer stays open between calls.
 * Without settings, the builder gives a fixed name, a 1 MiB limit with one backup, and the default
 * pattern.
 */
package unnamed;

import java.io.File;

/**
 * The file printer of the SDK log: each line is flattened and appended to a file in the log folder;
 * when the backup policy says so, the file is rolled over to its backup names (.bak.1, .bak.2, ...).
 */
public class LogConfiguration implements LogPrinter {
    private final String folderPath;
    private final FileNameGenerator fileNameGenerator;
    private final BackupPolicy backupPolicy;
    private final LogPattern flattener;
    private final FileLogWriter writer;

    private LogConfiguration(LogConfigurationBuilder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
        backupPolicy = builder.backupPolicy;
        flattener = builder.flattener;
        writer = builder.writer;
    }

    @Override
    public synchronized void println(int priority, String tag, String msg) {
        File file = new File(folderPath, fileNameGenerator.generateFileName(priority, System.currentTimeMillis()));
        // Reopening only when the name changes keeps one handle open while the generator keeps
        // returning the same name, as the fixed default does.
        if (!writer.isOpened() || !file.equals(writer.getOpenedFile())) {
            writer.open(file);
        }
        // The writer is closed before the rename and reopened afterwards, so the new line goes to
        // a fresh, empty file at the original path.
        if (backupPolicy.shouldBackup(file)) {
            writer.close();
            backup(file);
            writer.open(file);
        }
        writer.appendLog(flattener.flatten(System.currentTimeMillis(), priority, tag, msg));
    }

    private void backup(File file) {
        String path = file.getPath();
        int max = backupPolicy.getMaxBackupIndex();
        // Backups shift from the highest index down so that no rename overwrites a file still to
        // be moved: with max 3, index 3 is deleted, 2 becomes 3, 1 becomes 2, then the live file
        // becomes 1.
        new File(backupPolicy.getBackupFileName(path, max)).delete();
        for (int i = max - 1; i >= 1; i--) {
            File from = new File(backupPolicy.getBackupFileName(path, i));
            if (from.exists()) {
                from.renameTo(new File(backupPolicy.getBackupFileName(path, i + 1)));
            }
        }
        file.renameTo(new File(backupPolicy.getBackupFileName(path, 1)));
    }

    public static class LogConfigurationBuilder {
        private final String folderPath;
        private FileNameGenerator fileNameGenerator = new FixedFileNameGenerator("log");
        private BackupPolicy backupPolicy = new SizeBasedBackupPolicy(1048576L, 1);
        private LogPattern flattener = new DefaultLogPattern();
        private FileLogWriter writer = new FileLogWriter();

        public LogConfigurationBuilder(String folderPath) {
            this.folderPath = folderPath;
        }

        public LogConfigurationBuilder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public LogConfigurationBuilder backupStrategy(BackupPolicy backupPolicy) {
            this.backupPolicy = backupPolicy;
            return this;
        }

        public LogConfigurationBuilder flattener(LogPattern flattener) {
            this.flattener = flattener;
            return this;
        }

        public LogConfigurationBuilder writer(FileLogWriter writer) {
            this.writer = writer;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
