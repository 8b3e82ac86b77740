/*
 * Exposes file and directory paths to outside callers by forwarding each call, with its Context,
 * to InnerEstFilePathModel, and builds no path itself. @JvmStatic lets Java code call these
 * methods on the class directly rather than through INSTANCE.
 */
package com.prirarix.est.openapi

import android.content.Context
import com.bradetro.frame.noproguard.NoProguardInterface
import com.prirarix.est.model.log.InnerEstFilePathModel

object EstSdkFilePathModel : NoProguardInterface {
    /**
     * A public val, so callers can also reach the internal path model directly and bypass these
     * wrappers.
     */
    val face = InnerEstFilePathModel

    /** cert文件路径 */
    @JvmStatic
    fun getCertFilePath(context: Context): String {
        return face.getCertFilePath(context)
    }

    /** cert文件路径 */
    @JvmStatic
    fun getCertFilePath2(context: Context): String {
        return face.getCertFilePath2(context)
    }

    /** 日志存储路径 */
    @JvmStatic
    fun getLogDir(context: Context): String {
        return face.getLogDir(context)
    }

    @JvmStatic
    fun getAppDataDir(context: Context): String {
        return face.getAppDataDir(context)
    }

    @JvmStatic
    fun getFileLogCatPath(context: Context): String {
        return face.getFileLogCatPath(context)
    }

    /** debug存储路径 */
    @JvmStatic
    fun getDebugDir(context: Context): String {
        return face.getDebugDir(context)
    }

    /** 日志目录下指定文件的路径 */
    @JvmStatic
    fun getLogDirFile(context: Context, fileName: String): String {
        // fileName is passed through untouched, and joining it to the log directory is left
        // entirely to the internal model.
        return face.getLogDirFile(context, fileName)
    }

}
