package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends log lines to one open file; subclasses hear when a new, empty file is started.
 */
public class FileLogWriter {
    private File file;
    private BufferedWriter writer;

    /** Opens (creating it if needed) the file to append to; a newly created file is reported to onNewFileCreated. */
    public boolean open(File file) {
        // Any previous file is closed first, so one writer never holds two files.
        close();
        this.file = file;
        // Checked before opening, since append mode creates the file; an existing empty file also
        // counts as new.
        boolean isNew = !file.exists() || file.length() == 0;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            writer = new BufferedWriter(new FileWriter(file, true));
        } catch (IOException e) {
            // The writer stays closed, so isOpened is false and appendLog drops lines.
            writer = null;
            return false;
        }
        if (isNew) {
            onNewFileCreated(file);
        }
        return true;
    }

    public boolean isOpened() {
        return writer != null;
    }

    public File getOpenedFile() {
        return file;
    }

    public void onNewFileCreated(File file) {
    }

    public void appendLog(String log) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(log);
            writer.newLine();
            // Flushed per line, so lines reach the file even if close is never called.
            writer.flush();
        } catch (IOException e) {
            // A write error closes the writer; later lines are dropped until open is called again.
            close();
        }
    }

    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
    }
}
