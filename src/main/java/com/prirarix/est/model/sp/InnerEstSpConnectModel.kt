/*
 * Stores connection settings in the "Remote_conn_Settings" SpModel store, one key per field, and
 * converts between that store and EstConnectSetsBean. loadFromSp reads each field through its
 * getter, and the getters supply defaults: SSL on, TCP off, protocol 1 and layout "English (US)".
 * save2sp writes the same eight fields through their put methods, then calls commit once. The
 * audio flag has accessors of its own and is not carried by the bean.
 */
package com.prirarix.est.model.sp

import android.util.Log
import com.bradetro.frame.noproguard.NoProguardInterface
import unnamed.SpModel

object InnerEstSpConnectModel : SpModel("Remote_conn_Settings"), NoProguardInterface {
    const val DEFAULT_LAYOUT_MAP = "English (US)"
    const val TAG = "ConnectionSettings"

    private const val HOST_IP = "hostip"
    private const val VM_PORT = "vmport"
    private const val PASSWORD = "password"
    private const val PROXY = "proxy"
    private const val SSL_STRICT = "sslStrict"
    private const val TCP_STRICT = "tcpStrict"
    private const val LAYOUT_MAP = "layoutMap"
    private const val TRANSPORT_PROTOCOL = "transportProtocol"
    private const val AUDIO_ENABLED = "audioEnabled"

    @JvmStatic
    fun loadFromSp(): EstConnectSetsBean {
        return EstConnectSetsBean().apply {
            // The host IP is trimmed on load, as the layout is in getLayoutMap. Port, password and
            // proxy come back as they were stored.
            ip = getHostIp().trim()
            port = getPort()
            password = getPassword()
            proxy = getProxy()
            isUseSSL = getSslStrict()
            isForceUseTcp = getTcpStrict()
            priorTransportProtocol = getTransportProtocol()
            layoutMap = getLayoutMap()
        }.apply { Log.d(TAG, "entity=$this") }
    }

    @JvmStatic
    fun save2sp(bean: EstConnectSetsBean) {
        putHostIp(bean.ip)
        putPort(bean.port)
        putPassword(bean.password)
        putProxy(bean.proxy)
        putSslStrict(bean.isUseSSL)
        putTcpStrict(bean.isForceUseTcp)
        putTransportProtocol(bean.priorTransportProtocol)
        putLayoutMap(bean.layoutMap)
        commit()
    }

    fun getHostIp() = get(HOST_IP, "")
    fun putHostIp(value: String?) = put(HOST_IP, value ?: "")

    fun getPort() = get(VM_PORT, "")
    fun putPort(value: String?) = put(VM_PORT, value ?: "")

    fun getProxy() = get(PROXY, "")
    fun putProxy(value: String?) = put(PROXY, value ?: "")

    fun getPassword() = get(PASSWORD, "")
    fun putPassword(value: String?) = put(PASSWORD, value)

    fun getSslStrict() = get(SSL_STRICT, true)
    fun putSslStrict(value: Boolean) = put(SSL_STRICT, value)

    fun getTcpStrict() = get(TCP_STRICT, false)
    fun putTcpStrict(value: Boolean) = put(TCP_STRICT, value)

    /**
     * The layout read is trimmed, and "English (US)" is passed as the default, so a store with no
     * layout yields that name.
     */
    fun getLayoutMap() = get(LAYOUT_MAP, DEFAULT_LAYOUT_MAP).trim()
    fun putLayoutMap(value: String?) = put(LAYOUT_MAP, value ?: "")

    /**
     * Default 1 equals the initial priorTransportProtocol of a new EstConnectSetsBean.
     */
    fun getTransportProtocol() = get(TRANSPORT_PROTOCOL, 1)
    fun putTransportProtocol(value: Int) = put(TRANSPORT_PROTOCOL, value)

    fun getAudioEnabled() = get(AUDIO_ENABLED, false)
    fun putAudioEnabled(enabled: Boolean) = put(AUDIO_ENABLED, enabled)
}
