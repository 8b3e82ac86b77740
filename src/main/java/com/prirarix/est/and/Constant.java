/*
 * Holds constants shared across the app and no logic. It declares broadcast action strings with
 * their intent extra keys, and small integer code sets grouped in nested classes such as
 * orientation, cursor mode and login state. It also declares preference store names and keys, and
 * integer message codes for connection and session events. Values matter only where other code
 * compares or stores them, so codes within one group must stay distinct, and any value already
 * persisted or sent must keep its number.
 */
package com.prirarix.est.and;

public class Constant {
    /**
     * 广播Intent
     */
    public static final String ACTION_TOAST = "com.prirarix.est.and.TOAST";
    /**
     * Action paired with the extra key INTENT_EST_VERSION, whose value is one of the estversion
     * codes.
     */
    public static final String ACTION_EST_VERSION = "com.prirarix.est.and.ESTVERSION";
    /**
     * Intent传输的map
     */
    public static final String INTENT_TOAST_MSG = "toast_msg";
    /**
     * Extra key carrying an int from estversion.
     */
    public static final String INTENT_EST_VERSION = "est_version_msg";

    /**
     * EST_UNKNOWN is -1, outside the 0..1 range of the known versions, so it cannot collide with a
     * real version code.
     */
    public static class estversion {
        public static final int EST_UNKNOWN = -1;

        public static final int EST_2_0 = 0;

        public static final int EST_3_0 = 1;
    }

    /**
     * Three modes numbered 0 to 2.
     */
    public static class orientation {
        public static final int ORIENTATION_PORTRAIT = 0;

        public static final int ORIENTATION_LANDSCAPE = 1;

        public static final int ORIENTATION_AUTO = 2;
    }

    /**
     * Three cursor modes numbered 0 to 2; CURSOR_MODE_DEFAULT is 0.
     */
    public static class cursormode {
        public static final int CURSOR_MODE_DEFAULT = 0;

        public static final int CURSOR_MODE_TOUCH = 1;

        public static final int CURSOR_MODE_VIRTUAL = 2;
    }


    /**
     * Declaration order is not value order: CURSOR_STATE_UNKNOW is 1, between show-local 0 and
     * hide-local 2, so code must compare against the names, not treat the values as a ranked
     * scale.
     */
    public static class cursorstate {
        public static final int CURSOR_STATE_SHOW_LOCAL = 0;

        public static final int CURSOR_STATE_UNKNOW = 1;

        public static final int CURSOR_STATE_HIDE_LOCAL = 2;

        public static final int CURSOR_STATE_SHOW_SERVER = 3;
    }

    /**
     * Two-value code: 0 for create and 1 for edit.
     */
    public static class editmode {
        public static final int MODE_CREATE = 0;

        public static final int MODE_EDIT = 1;
    }

    /**
     * Two-value code: 0 for local and 1 for network.
     */
    public static class webtype {
        public static final int TYPE_LOCAL = 0;

        public static final int TYPE_NETWORK = 1;
    }

    /**
     * Unlike the other groups these fields are not final, so they are not compile-time constants:
     * they cannot serve as switch case labels, and any code may reassign them at run time.
     */
    public static class networktype {
        public static int NETWORK_NONE = 0;
        public static int NETWORK_WIFI = 1;
        public static int NETWORK_MOBILE = 2;
    }

    /**
     * Two-value protocol code: 0 for TCP and 1 for QUIC.
     */
    public static class transportprotocol {
        public static final int PROTOCOL_TCP = 0;

        public static final int PROTOCOL_QUIC = 1;
    }


    /**
     * Two parallel code sets: type holds the stage of a login attempt, and subtype holds the
     * detail reason for it.
     */
    public static class loginstate {
        public static class type {
            /**
             * Types run consecutively from 0 to 9 with no gaps.
             */
            public static final int RCD_LOGIN_STAT_CONNECT_START = 0;

            public static final int RCD_LOGIN_STAT_CONNECT_SUCCESS = 1;

            public static final int RCD_LOGIN_STAT_CONNECT_FAIL = 2;

            public static final int RCD_LOGIN_STAT_AUTH_START = 3;

            public static final int RCD_LOGIN_STAT_AUTH_SUCCESS = 4;

            public static final int RCD_LOGIN_STAT_AUTH_FAIL = 5;

            public static final int RCD_LOGIN_STAT_START_VM_FAIL = 6;

            public static final int RCD_LOGIN_STAT_SESSION_DISCONNECT = 7;

            public static final int RCD_LOGIN_STAT_LOG_UPLOAD_PROGRESS = 8;

            public static final int RCD_LOGIN_STAT_LOG_UPLOAD_RESULT = 9;
        }

        /**
         * Subtype values run consecutively from 0 to 19; the same number means different things
         * depending on the type it accompanies, as the per-field notes show.
         */
        public static class subtype {
            /**
             * RCD_LOGIN_STAT_CONNECT_START
             */
            public static final int RCD_LOGIN_STAT_FAIL_UNKNOWN = 0;

            /**
             * RCD_LOGIN_STAT_CONNECT_START
             */
            public static final int RCD_LOGIN_STAT_FAIL_TIMEOUT = 1;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_INVALID = 2;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_FORCE = 3;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_USER_NAME_PWSD_ERROR = 4;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_VISITOR = 5;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_NO_LICENCE = 6;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_AD_SERVER_ERROR = 7;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_ACCOUNT_DISABLE = 8;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_LOGIN_TIME_LIMIT = 9;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_ACCOUNT_EXPIRE = 10;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_LOGIN_INFO_INVALID = 11;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_USER_NAME_ERROR = 12;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_OLD_PWSD_ERROR = 13;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_CHANGE_PWSD_FAIL = 14;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_SCENE_MODE_FAIL = 15;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_AUTO_UPGRADE_FAIL = 16;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_CLOUD_DESK_IS_WAKING = 17;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_SERVER_BUSY = 18;

            /**
             * RCD_LOGIN_STAT_AUTH_START or RCD_LOGIN_STAT_START_VM_FAIL
             */
            public static final int RCD_LOGIN_STAT_FAIL_LEAK_RESOUCE = 19;
        }
    }

    /**
     * Windows versions take 0 to 9 and other systems 10 to 21, with RCD_LOGIN_OS_UNKNOWN last at
     * 22, so a new system inserted before it would shift the unknown code.
     */
    public static class ostype {
        public static final int RCD_LOGIN_OS_WINDOWSXP = 0;
        public static final int RCD_LOGIN_OS_VISTA = 1;
        public static final int RCD_LOGIN_OS_WINDOWS2000 = 2;
        public static final int RCD_LOGIN_OS_WINDOWS2003 = 3;
        public static final int RCD_LOGIN_OS_WINDOWS2008 = 4;
        public static final int RCD_LOGIN_OS_WINDOWS2008R2 = 5;
        public static final int RCD_LOGIN_OS_WINDOWS2012 = 6;
        public static final int RCD_LOGIN_OS_WINDOWS7 = 7;
        public static final int RCD_LOGIN_OS_WINDOWS8 = 8;
        public static final int RCD_LOGIN_OS_WINDOWS10 = 9;

        public static final int RCD_LOGIN_OS_LINUX = 10;
        public static final int RCD_LOGIN_OS_UBUNTU = 11;
        public static final int RCD_LOGIN_OS_REDHAT = 12;
        public static final int RCD_LOGIN_OS_UNIX = 13;
        public static final int RCD_LOGIN_OS_MACOS = 14;
        public static final int RCD_LOGIN_OS_FREEBSD = 15;
        public static final int RCD_LOGIN_OS_OPENBSD = 16;
        public static final int RCD_LOGIN_OS_SOLARIS = 17;
        public static final int RCD_LOGIN_OS_OPENSOLARIS = 18;
        public static final int RCD_LOGIN_OS_SUSE = 19;
        public static final int RCD_LOGIN_OS_CENTOS = 20;
        public static final int RCD_LOGIN_OS_FEDORA = 21;
        public static final int RCD_LOGIN_OS_UNKNOWN = 22;
    }

    /**
     * Common tag string shared across the app.
     */
    public static final String COMMON_TAG = "WeFun";

    /**
     * 桌面操作模式
     */
    public static final String INTENT_DESKTOP_KEY = "desktop_key_msg";


    /**
     * 桌面信息（桌面列表、收藏，分割是获取）
     */
    public static final String INTENT_KEY_DESKTOP_DETAIL = "desktop_detail";
    /**
     * Intent extra keys; each sender and its receiver must use the same key string for the value
     * to arrive.
     */
    public static final String INTENT_KEY_DESKTOP_LIST = "desktop_list";
    public static final String INTENT_KEY_DESKTOP_EDIT_MODE = "desktop_edit_mode";
    public static final String INTENT_KEY_WEB_URI = "web_uri";
    public static final String INTENT_KEY_WEB_POST_DATA = "web_post_data";
    public static final String INTENT_KEY_WEB_TITLE = "web_title";
    public static final String INTENT_KEY_WEB_TYPE = "web_type";
    /**
     * Extra key whose name matches the cursormode group; the constant alone does not tie it to
     * those codes.
     */
    public static final String INTENT_KEY_MOUSE_MODE = "mouse_mode";



    /**
     * Evaluated in int arithmetic before widening to long: 3600*1000*24*3 = 259,200,000 ms, below
     * the int limit of 2,147,483,647. A span of 25 days or more would overflow, so a long literal
     * such as 3600L is needed for longer spans.
     */
    public static final long UPDATE_TIPS_DIFF = 3600 * 1000 * 24 * 3;  // 3天
    /**
     * Preference store names; keys below are looked up within whichever store the caller opens.
     */
    public static final String SP_COMMON = "sp_common";
    public static final String SP_VERSION = "sp_version";
    public static final String SP_SETTING = "sp_setting";

    /**
     * Keys for device identity and update state; update-tip timing is compared against
     * UPDATE_TIPS_DIFF by the caller.
     */
    public static final String SP_KEY_DEVICE_ID = "key_deviceid";

    public static final String SP_KEY_NEED_UPDATE = "key_need_update";

    public static final String SP_KEY_FORCE_UPDATE = "key_force_update";

    public static final String SP_KEY_NEWEST_VERSION_CODE = "key_newest_version_code";

    public static final String SP_KEY_LATEST_UPDATE_TIPS = "key_latest_update_tips";



    // 设置中的
    public static final String SP_KEY_ORIENTATION = "key_orientation";
    /**
     * Keys for display and statistics settings; renaming one drops the value already saved under
     * the old key.
     */
    public static final String SP_KEY_REAL_TIME_FRAME_RATE = "key_real_time_frame_rate";
    public static final String SP_KEY_ROUND_TRIP = "key_round_trip";
    public static final String SP_KEY_RECV_SEND_PACKETS = "key_recv_send_packets";
    public static final String SP_KEY_REAL_TIME_BANDWIDTH = "key_real_time_bandwidth";
    public static final String SP_KEY_RESULOTION_X = "key_resulotion_x";
    public static final String SP_KEY_HAS_SHOW_DESKTOP_GUIDE = "key_has_show_desktop_guide";
    public static final String SP_KEY_MOBILE_NETWORK_NOTICE_SWITCH = "key_mobile_network_notice";

    //节流阀
    //连续点击退出时间
    public static final int DOUBLE_BACK_INTERVAL = 1000;

    /**
     * Default keyboard layout given as a display name, so it must match a layout name exactly,
     * including spaces and brackets.
     */
    public static final String DEFAULT_LAYOUT_MAP = "English (US)";

    /**
     * vv文件错误
     */
    public static final int VV_FILE_ERROR = 11;

    /***
     * 短震动时长
     ***/
    public static final int SHORT_VIBRATION = 50;
    /**
     * VNC状态:启动vncviewer
     */
    public static final int LAUNCH_VNC_VIEWER = 2;

    /**
     * VNC状态:启动VM
     */
    public static final int VM_LAUNCHED = 3;

    /**
     * SPICE状态：连接成功
     */
    public static final int SPICE_CONNECT_SUCCESS = 4;

    /**
     * SPICE状态：连接失败
     */
    public static final int SPICE_CONNECT_FAILURE = 5;

    /**
     * oVirt认证出错
     */
    public static final int OVIRT_AUTH_FAILURE = 6;

    /**
     * oVirt SSL握手出错
     */
    public static final int OVIRT_SSL_HANDSHAKE_FAILURE = 7;

    /**
     * 该用户没有虚拟机
     */
    public static final int NO_VM_FOUND_FOR_USER = 9;

    /**
     * 虚拟机没有运行或者虚拟机查找错误
     */
    public static final int VM_LOOKUP_FAILED = 8;

    /**
     * 显示密码输入框
     */
    public static final int GET_PASSWORD = 10;

    /**
     * SPICE状态:SPICE 连接关闭
     */
    public static final int SPICE_CLIENT_CLOSE = 13;

    /**
     * SPICE 状态:SPICE线程pending
     */
    public static final int SPICE_THREAD_PENDING = 14;

    /**
     * SPICE状态:出错重连
     */
    public static final int SPICE_ERROR_RECONNECT = 15;

    /**
     * SPICE状态:设置音量
     */
    public static final int SPICE_SET_VOLUME = 16;

    /**
     * Together with the other message codes, it takes every value from 2 to 24 once, counting
     * VV_FILE_ERROR at 11; 0 and 1 are not used.
     */
    public static final int SPICE_SET_RECORD_VOLUME = 17;

    /**
     * SPICE状态:显示VMsDialog
     */
    public static final int SPICE_SHOW_DIALOG = 18;

    // libusb
    /**
     * SPICE USB错误信息：Failed to complete
     */
    public static final int SPICE_USB_MESSAGE = 19;

    /**
     * SPICE USB：特殊设备
     */
    public static final int SPICE_USB_SPECIAL_DEV = 20;

    /**
     * SPICE：禁用USB Redirection
     */
    public static final int SPICE_DISABLE_USB = 21;

    /**
     * SPICE：弹出还原提示框
     */
    public static final int SPICE_RESTORE_TIPS = 22;

    /**
     * 23 and 24 are the highest message codes; a new code must pick a number outside 2 to 24 to
     * stay distinct.
     */
    public static final int SPICE_SCREEN_LOCKED = 23;
    /**
     * Stands apart from SPICE_SET_VOLUME at 16 and SPICE_SET_RECORD_VOLUME at 17.
     */
    public static final int SPICE_SET_VOLUME_BY_RANGE = 24;
    /**
     * SPICE：网络断开
     */
    public static final int SPICE_NETWORK_DISABLE = 12;

    /**
     * 默认分辨率x
     */
    public static final int DEFAULT_RESOLUTION_X = 600;

    /**********************
     *  dialog的选择*
     **********************/
    public static final int DIALOG_DISPLAY_VMS = 0;
    /**
     * Dialog choice codes 0 and 1; they overlap the message code numbers only by value, so they
     * must not be mixed with them in one comparison.
     */
    public static final int DIALOG_X509_CERT = 1;

    /**
     * EST AGENT
     */
    public static final int EST_AGENT_MSG_PLATFORM_ANDROID = 0;

    /**
     * EST AGENT PROXY
     */
    public static final String PROXY_PREFIX = "proxy:";

    /**
     * 证书文件
     */
    public static final String CERT_FILE_NAME = "ca-cert.pem";

    // 手势控制
    /**
     * 手势灵感度
     */
    public static final float DEFAULT_SCALE_GESTURE_DIFF = 10.0f;

}
