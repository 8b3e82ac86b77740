/*
 * Fixed logging and display settings: log folder and file name, a 10,485,760-byte (1024*1024*10)
 * per-file cap, and canvas scale bounds 1.0 to 4.0.
 */
package com.prirarix.est.and;

public class Config {

    /**
     * 设置log记录文件夹
     */
    public static final String LOG_FILE_DIR = "log";

    /**
     * 每个log文件的最大尺寸(B)
     */
    public static final int LOG_MAX_FILE_SIZE = 1024*1024*10;

    public static final String APP_LOG_FILE_NAME = "est_app.log";

    public static final float CANVAS_SCALE_MINIMUM = 1.0f;
    public static final float CANVAS_SCALE_MAXIMUM = 4.0f;

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

}
