/*
 * Wraps the "sp_common" SpModel store with static accessors for a last-update timestamp, a desktop
 * guide flag, a privacy guide flag and a device id. Each flag has only a setter that writes true,
 * so these methods can set a flag but never clear it. Each getter passes the default it wants back
 * when the key holds nothing.
 */
package com.prirarix.est.login.model.sp

import com.bradetro.frame.noproguard.NoProguardInterface
import unnamed.SpModel

object EstSpCommonModel : SpModel("sp_common"),NoProguardInterface {
    const val SP_KEY_LATEST_UPDATE_TIPS = "key_latest_update_tips"
    private const val SP_KEY_HAS_SHOW_DESKTOP_GUIDE = "key_has_show_desktop_guide"
    const val SP_KEY_HAS_SHOW_PRIVACY_GUIDE = "key_has_show_privacy_guide_v1_4"
    const val SP_KEY_DEVICE_ID = "key_deviceid"

    /**
     * Read with a Long default, as the put side stores a Long.
     */
    @JvmStatic
    fun getLastUpdateVersionTime() = get(SP_KEY_LATEST_UPDATE_TIPS, 0L)
    @JvmStatic
    fun putLastUpdateVersionTime(latest: Long) = put(SP_KEY_LATEST_UPDATE_TIPS, latest)

    @JvmStatic
    fun isHasGuide() = get(SP_KEY_HAS_SHOW_DESKTOP_GUIDE, false)

    @JvmStatic
    fun setHasGuide() = put(SP_KEY_HAS_SHOW_DESKTOP_GUIDE, true)

    @JvmStatic
    fun hasShowPrivacy() = get(SP_KEY_HAS_SHOW_PRIVACY_GUIDE, false)

    @JvmStatic
    fun setHasShowPrivacy() = put(SP_KEY_HAS_SHOW_PRIVACY_GUIDE, true)

    /**
     * A null id is stored as an empty string, the same default getDeviceId passes, so a null write
     * and a missing key read back alike.
     */
    @JvmStatic
    fun putDeviceId(value: String?) = put(SP_KEY_DEVICE_ID, value ?: "")
    @JvmStatic
    fun getDeviceId() = get(SP_KEY_DEVICE_ID, "")
}
