/*
 * Backs a file up once its length strictly exceeds sizeLimit, and keeps up to the given number of
 * backups, named by the inherited ".bak." scheme.
 */
package unnamed;

import java.io.File;

/**
 * 文件大小判断策略
 */
public class SizeBasedBackupPolicy extends BaseBackupPolicy {

    private long sizeLimit;

    /**
     * 上一次备份序号，即最大备份数量
     */
    private int maxBackupIndex;

    public SizeBasedBackupPolicy(long sizeLimit, int lastBackupIndex) {
        this.sizeLimit = sizeLimit;
        // The constructor's lastBackupIndex becomes the value that getMaxBackupIndex reports.
        this.maxBackupIndex = lastBackupIndex;
    }

    @Override
    public int getMaxBackupIndex() {
        return maxBackupIndex;
    }

    @Override
    public boolean shouldBackup(File file) {
        return file.length() > sizeLimit;
    }

}
