/*
 * Builds storage paths for debug, log and certificate files by handing PathUtil a subdirectory and
 * an optional file name. Log files use the "log" subdirectory, while the debug directory and both
 * certificate files pass null and so use the base directory. getAppDataDir does not use PathUtil
 * and reads the application context directly.
 */
package com.prirarix.est.model.log

import android.content.Context
import android.os.Build
import com.bradetro.frame.noproguard.NoProguardInterface
import unnamed.PathUtil

/**
 * 日志/证书文件存储路径
 *
 */
object InnerEstFilePathModel : NoProguardInterface {

    private const val LOG_FILE_DIR = "log"

    const val CERT_FILE_NAME = "ca-cert.pem"

    const val CERT_FILE_NAME2 = "ca-cert2.pem"

    fun getDebugDir(context: Context) =
        PathUtil.obtainDirPath(context, null)

    fun getLogDir(context: Context) =
        PathUtil.obtainDirPath(context, LOG_FILE_DIR)

    fun getLogDirFile(context: Context, fileName: String) =
        PathUtil.obtainFilePath(context, LOG_FILE_DIR, fileName)

    fun getCertFilePath(context: Context) =
        PathUtil.obtainFilePath(context, null, CERT_FILE_NAME)

    fun getCertFilePath2(context: Context) =
        PathUtil.obtainFilePath(context, null, CERT_FILE_NAME2)

    fun getFileLogCatPath(context: Context) =
        PathUtil.obtainFilePath(context, LOG_FILE_DIR, "logcat.log")

    /**
     * Context.dataDir exists only from API 24, so older devices get filesDir, which is a different
     * directory.
     */
    fun getAppDataDir(context: Context) = if (Build.VERSION.SDK_INT >= 24) {
        context.applicationContext.dataDir.path
    } else {
        context.applicationContext.filesDir.path
    }
}
