/*
 * Groups Android permission names; StoragePermissions holds the external storage read and write
 * permissions.
 */
package unnamed;

import android.Manifest;

public final class Permissions {

    private Permissions() {
    }

    /**
     * 存储权限
     */
    public static final class StoragePermissions {

        public static final String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
