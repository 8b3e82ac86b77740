/*
 * Helpers that close and launch the remote desktop client. close sends an ACTION_CLOSE broadcast
 * that only receivers holding a permission can get; the permission name comes from a string
 * resource. startVmForResult saves the connection settings to shared preferences first and then
 * opens EstCloudDesktopActivity, so the settings are stored before the activity starts.
 */
package com.prirarix.est.client

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.prirarix.est.client.mvp.ui.EstCloudDesktopActivity
import com.prirarix.est.model.sp.EstConnectSetsBean
import unnamed.LogHelper
import unnamed.ResourceUtils

object EstClientUtils {
    @JvmStatic
    fun close(context: Context) {
        val intent = Intent()
        intent.action = "ACTION_CLOSE"
        context.sendBroadcast(intent, ResourceUtils.getString(context, R.string.est_permission_exchange))
        LogHelper.debug("MainUtils", "closeEstClient ")
    }


    @JvmStatic
    fun startVmForResult(
        context: Context, callback: ActivityResultLauncher<Intent?>?, ip: String?, port: Int, passwd: String?,
        proxxy: String?,
        useSSL: Boolean,
        forceUseTcp: Boolean
    ) {
        // A null ip, password or proxy is stored as an empty string, and the port is stored as its
        // decimal text, so 5900 becomes "5900".
        val connectSetting = EstConnectSetsBean()
        connectSetting.ip = ip ?: ""
        connectSetting.port = port.toString() + ""
        connectSetting.isUseSSL = useSSL
        connectSetting.isForceUseTcp = forceUseTcp
        connectSetting.password = passwd ?: ""
        connectSetting.proxy = proxxy ?: ""
        connectSetting.layoutMap = "English (US)"
        connectSetting.saveToSharedPreferences(context)

        LogHelper.debug("MainUtils", "startVM: ip=${ip ?: ""}, port=$port, useSSL=$useSSL, forceUseTcp=$forceUseTcp")

        // The intent carries no connection details, only the model extra with the value 2.
        val intent = Intent()
        intent.putExtra("model", 2)
        intent.setClass(context, EstCloudDesktopActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Without a launcher, the activity starts in a new task, which lets a context that is not
        // an activity start it. With a launcher, the result goes back to that launcher's callback.
        if (callback == null) {
            context.startActivity(intent)
        } else {
            callback.launch(intent)
        }
    }

    /**
     * Logs, then ends the whole process with status 0.
     */
    fun exitProcess() {
        LogHelper.debug("MainUtils", "exitProcess---end")
        System.exit(0)
    }

}
