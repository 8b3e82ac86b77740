package unnamed;

import java.io.File;

/**
 * EST备份文件满足哪些条件
 */
public interface BackupCondition {
    /**
     * 是否执行备份条件
     */
    boolean shouldBackup(File file);
}
