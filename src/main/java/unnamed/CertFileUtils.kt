/*
 * Resolves fixed file names to paths through PathUtil.obtainFilePath, always passing null as the
 * second argument.
 */
package unnamed

import android.content.Context

object CertFileUtils {

    @JvmStatic
    fun getLoginCertFile(context: Context): String {
        return PathUtil.obtainFilePath(context, null, "cert.cer")
    }

    @JvmStatic
    fun getLoginKeyFile(context: Context): String {
        return PathUtil.obtainFilePath(context, null, "key.pem")
    }

    @JvmStatic
    fun getVersionFilePath(context: Context): String {
        // Only this lookup passes the application context instead of the given one.
        return PathUtil.obtainFilePath(context.applicationContext, null, "version")
    }

    @JvmStatic
    fun obtainDesktopFilePath(context: Context): String {
        return PathUtil.obtainFilePath(context, null, "desktop")
    }
}
