/*
 * Holds one set of remote connection settings as a serializable bean: host, port, password, proxy,
 * SSL and TCP flags, layout, resolution, quality strategy JSON and transport protocol. Persistence
 * goes through InnerEstSpConnectModel: saveToSharedPreferences hands this bean to save2sp, and
 * getFromSp loads a bean and then fills strategySetting from InnerEstSpQualityModel. save2sp does
 * not write resolution or strategySetting, so a loaded bean gets resolution (0, 0) and a freshly
 * built strategy.
 */
package com.prirarix.est.model.sp

import android.content.Context
import android.graphics.Point
import android.util.Log
import com.bradetro.frame.noproguard.NoProguardInterface
import java.io.Serializable

class EstConnectSetsBean : Serializable, NoProguardInterface {
    var ip: String = ""
    var port: String = ""

    var password: String = ""
    var proxy: String = ""

    /**
     * 安全自动认证
     */
    var isUseSSL: Boolean = true

    /**
     * tcp模式
     */
    var isForceUseTcp: Boolean = false

    var layoutMap: String = ""

    var resolution = Point(0, 0)

    var strategySetting: String = ""
    /**
     * The initial value 1 matches the default InnerEstSpConnectModel passes when reading the
     * protocol.
     */
    var priorTransportProtocol: Int = 1

    /**
     * A non-empty password prints as asterisks and an empty one as empty, so the bean can be
     * logged, as loadFromSp does.
     */
    override fun toString(): String {
        return "ConnectSetsBean{" +
                "hostIp='" + ip + '\'' +
                ", vmPort='" + port + '\'' +
                ", proxy='" + proxy + '\'' +
                ", password='" + (if (password.isEmpty()) "" else "******") + '\'' +
                ", sslStrict=" + isUseSSL +
                ", tcp_strict=" + isForceUseTcp +
                ", layoutMap='" + layoutMap + '\'' +
                ", resolution=" + resolution +
                ", strategySetJson='" + strategySetting + '\'' +
                ", priorTransportProtocol=" + priorTransportProtocol +
                '}'
    }

    fun saveToSharedPreferences(context: Context) {
        Log.d(TAG, "Saving settings to file: " + InnerEstSpConnectModel.spName)
        InnerEstSpConnectModel.save2sp(this)
    }

    companion object {
        private const val serialVersionUID = 1L
        const val TAG = "ConnectionSettings"

        /**
         * strategySetting must be set after the load because it depends on the loaded proxy. With
         * a non-custom template, an empty proxy selects the LAN config and a non-empty one selects
         * the WAN config.
         */
        fun getFromSp(): EstConnectSetsBean {
            Log.d(TAG, "Loading settings from file: " + InnerEstSpConnectModel.spName)
            return InnerEstSpConnectModel.loadFromSp().apply {
                strategySetting = InnerEstSpQualityModel.loadQualityJsonFromSp(proxy)
            }
        }
    }
}
