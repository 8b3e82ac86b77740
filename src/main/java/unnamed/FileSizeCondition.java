/*
 * Asks for a backup only when the file's length is strictly greater than the fixed limit; a
 * missing file reports length 0, so it never qualifies.
 */
package unnamed;

import java.io.File;

/**
 * 文件大小超过限制时执行备份
 */
@Deprecated
public class FileSizeCondition implements BackupCondition {

    private long sizeLimit;

    public FileSizeCondition(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public boolean shouldBackup(File file) {
        return file.length() > sizeLimit;
    }
}
