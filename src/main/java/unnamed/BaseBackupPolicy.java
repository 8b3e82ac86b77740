/*
 * Supplies the default backup name, path plus ".bak." plus index, so log.txt with index 2 becomes
 * log.txt.bak.2; subclasses supply the limit and the condition.
 */
package unnamed;

import java.io.File;

public abstract class BaseBackupPolicy implements BackupPolicy {

    @Override
    public String getBackupFileName(String filePath, int backupIndex) {
        // 默认按文件名、备份序号及后缀命名，子类可覆盖此方法改变命名规则
        return filePath + ".bak." + backupIndex;
    }

    @Override
    public abstract int getMaxBackupIndex();


    @Override
    public abstract boolean shouldBackup(File file);
}
