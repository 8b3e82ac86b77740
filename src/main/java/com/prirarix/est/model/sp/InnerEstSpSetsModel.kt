/*
 * Keeps the device and session settings in the "sp_setting" store, each read or written through
 * the inherited get/put under its own fixed key. These settings are the terminal name, the
 * mobile-network notice and TCP switches, the orientation, the screen resolution, a desktop flag
 * and the auto-keyboard switch. Each getter passes its own default, so no setter has to run first.
 * Resolution is stored as the short edge only. getContentResolution and getDisplayResolution pass
 * that short edge and the stored orientation to ResolutionHelper to get a full size.
 */
package com.prirarix.est.model.sp

import android.content.Context
import android.graphics.Point
import android.view.Window
import com.bradetro.frame.base.AppHolder
import com.bradetro.frame.noproguard.NoProguardInterface
import unnamed.ResolutionHelper
import unnamed.ScreenUtils
import unnamed.SpModel

/**
 * 系统设置相关的SharePreference
 */
internal object InnerEstSpSetsModel : SpModel("sp_setting"), NoProguardInterface {

    private const val SP_KEY_TERMINAL_NAME = "key_terminal_name"
    private const val SP_KEY_MOBILE_NETWORK_NOTICE_SWITCH = "key_mobile_network_notice"
    private const val SP_KEY_MOBILE_USE_TCP_SWITCH = "key_mobile_use_tcp"
    private const val SP_KEY_ORIENTATION = "key_orientation"
    /**
     * The stored key text differs from the constant's name, and changing the string would leave
     * values already saved under the old key unread.
     */
    private const val SP_KEY_RESOLUTION_SHORT_EDGE = "key_resulotion_x"
    private const val SP_KEY_HUAWEI_DESKTOP = "key_huaweiDesktop"
    private const val SP_KEY_INPUT_KEYBOARD_ON_SWITCH = "key_input_keyboard_on"

    /**
     * This value is public, unlike the pad default, and is the fallback that
     * getResolutionShortEdge uses on devices that are not pads.
     */
    const val DEFAULT_RESOLUTION_X = 600  // 短边分辨率
    private const val DEFAULT_RESOLUTION_X_PAD = 1080

    fun saveCloudName(str: String) {
        put(SP_KEY_TERMINAL_NAME, str)
    }

    fun getCloudName(defaultStr: String): String {
        return get(SP_KEY_TERMINAL_NAME, defaultStr)
    }

    fun isMobileNetNotice(): Boolean {
        return get(SP_KEY_MOBILE_NETWORK_NOTICE_SWITCH, false)
    }

    fun setMobileNetNotice(isSwitchOn: Boolean) {
        put(SP_KEY_MOBILE_NETWORK_NOTICE_SWITCH, isSwitchOn)
    }

    fun isUseTcp(): Boolean {
        return get(SP_KEY_MOBILE_USE_TCP_SWITCH, false)
    }

    fun setUseTcp(isUseTcp: Boolean) {
        put(SP_KEY_MOBILE_USE_TCP_SWITCH, isUseTcp)
    }

    fun getOrientation(): Int {
        // Falls back to 2 when nothing is stored, and the value is handed unchanged to
        // ResolutionHelper by both resolution methods.
        return get(SP_KEY_ORIENTATION, 2)
    }

    fun setOrientation(orientation: Int) {
        put(SP_KEY_ORIENTATION, orientation)
    }

    fun saveResolution(resolution: Point) {
        val x = resolution.x
        val y = resolution.y
        // Keeps the smaller side, so the Point's orientation does not matter: 1920x1080 and
        // 1080x1920 both store 1080, and for a square size y is stored.
        val shortEdge = if (x >= y) y else x
        saveShortEdgeResolution(shortEdge)
    }

    /**
     * Stores the value as given, with no range check, and saveResolution routes its result here.
     */
    fun saveShortEdgeResolution(short_edge: Int) {
        put(SP_KEY_RESOLUTION_SHORT_EDGE, short_edge)
    }

    fun getResolutionShortEdge(): Int {
        // The fallback is chosen on each call by checking the application from AppHolder: 1080 on
        // a pad, otherwise 600, and it is used only when no short edge was saved.
        return get(
            SP_KEY_RESOLUTION_SHORT_EDGE,
            if (ScreenUtils.isPad(AppHolder.getApplication())) DEFAULT_RESOLUTION_X_PAD else DEFAULT_RESOLUTION_X
        )
    }

    fun setHuaweiDesktop(isHuawei: Boolean) {
        put(SP_KEY_HUAWEI_DESKTOP, isHuawei)
    }

    fun isHuaweiDesktop(): Boolean {
        return get(SP_KEY_HUAWEI_DESKTOP, false)
    }

    fun isAutoKeyboard(): Boolean {
        return get(SP_KEY_INPUT_KEYBOARD_ON_SWITCH, false)
    }

    fun setAutoKeyboard(isAutoKeyboard: Boolean) {
        put(SP_KEY_INPUT_KEYBOARD_ON_SWITCH, isAutoKeyboard)
    }


    @JvmOverloads
    fun getContentResolution(window: Window, shortEdge: Int = getResolutionShortEdge()): Point {
        return ResolutionHelper.getContentResolution(window, shortEdge, getOrientation())
    }

    @JvmOverloads
    fun getDisplayResolution(context: Context, shortEdge: Int = getResolutionShortEdge()): Point {
        return ResolutionHelper.getDisplayResolution(context, shortEdge, getOrientation())
    }
}
