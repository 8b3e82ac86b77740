/*
 * Carries one quality and transport configuration read from JSON by Gson. SerializedName maps keys
 * such as "videobitrate" and "snd_udp" onto camelCase properties, and unannotated fields match
 * their key by name. Every field except name starts at 0, so a key absent from the JSON leaves 0.
 */
package com.prirarix.est.model.sp

import com.bradetro.frame.noproguard.NoProguardInterface
import com.google.gson.annotations.SerializedName

class RespQualityBean : NoProguardInterface {

    var name: String? = null
    /**
     * render is the only non-nullable number, while the other numeric fields are Int? and can end
     * up null when the JSON holds null.
     */
    var render: Int = 0
    var quality: Int? = 0
    var customize: Int? = 0
    var bitrate: Int? = 0

    @SerializedName("framerate")
    var frameRate: Int? = 0

    @SerializedName("videobitrate")
    var videoBitrate: Int? = 0

    @SerializedName("videocodec")
    var videoCodec: Int? = 0

    @SerializedName("minframerate")
    var minFrameRate: Int? = 0

    @SerializedName("snd_playback")
    var sndPlayback: Int? = 0

    @SerializedName("snd_quality")
    var sndQuality: Int? = 0

    @SerializedName("snd_udp")
    var sndUdp: Int? = 0

    @SerializedName("reencode")
    var reEncode: Int? = 0

    var transport: Int? = 0

    @SerializedName("faststreammode")
    var fastStreamMode: Int? = 0

    @SerializedName("adaptdisplay")
    var adaptDisplay: Int? = 0

    @SerializedName("adaptsound")
    var adaptSound: Int? = 0

    var enable_web_advance_setting: Int? = 0

}
