package unnamed;

import java.io.File;

/**
 * EST日志备份策略,用于存储备份文件命名和限定最多备份数以及备份条件
 */
public interface BackupPolicy extends BackupCondition {
    /**
     * 备份文件名生成规则回调
     *
     * @param filePath    待备份源文件路径
     * @param backupIndex 当前备份序号
     * @return 返回备份文件名
     */
    String getBackupFileName(String filePath, int backupIndex);

    /**
     * 保存最大备份文件数
     */
    int getMaxBackupIndex();

    /**
     * 是否执行备份条件
     */
    @Override
    boolean shouldBackup(File file);
}
