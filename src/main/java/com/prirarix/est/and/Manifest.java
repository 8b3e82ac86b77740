/*
 * Holds string constants naming a custom permission and a permission group, for code that must
 * refer to them.
 */
package com.prirarix.est.and;

/**
 * 声明权限
 */
public final class Manifest {
    public static final class permission {
        public static final String EXCHANGE = "cn.com.prirarix.wefun.permission.EXCHANGE";
    }

    public static final class permission_group {
        /**
         * 硬件控制类权限组
         */
        public static final String HARDWARE_CONTROLS =
                "android.permission-group.HARDWARE_CONTROLS";

    }
}
