/*
 * Keeps video and audio quality preferences in the "sp_setting" SpModel store and turns them into
 * a quality strategy JSON string. loadQualityJsonFromSp picks the source from the template value.
 * Template 0 builds a RespQualityBean from the stored preferences. Any other template parses the
 * bundled config_quality resource and takes its WAN or LAN entry. The chosen bean is serialized
 * with Gson, and when it is null the string "{}" is passed to toJson in its place.
 */
package com.prirarix.est.model.sp

import com.bradetro.frame.base.AppHolder
import com.bradetro.frame.noproguard.NoProguardInterface
import com.google.gson.Gson
import com.prirarix.est.data.R
import unnamed.LogHelper
import unnamed.ResourceUtils
import unnamed.SpModel

object InnerEstSpQualityModel : SpModel("sp_setting"), NoProguardInterface {
    const val TAG = "QualityModel"
    private const val SP_KEY_STRATEGY_TEMPLATE = "key_strategy_template"
    private const val SP_KEY_DEFINITION_SET = "key_definition_set"
    private const val SP_KEY_DEFINITION_EXPAND = "key_definition_expand"
    private const val SP_KEY_AIM_BITRATE = "key_display_aim_bitrate"
    private const val SP_KEY_MAX_BITRATE = "key_display_max_bitrate"
    private const val SP_KEY_MIN_FRAME_RATE = "key_min_frame_rate"
    private const val SP_KEY_FRAME_FRATE = "key_frame_reate"
    private const val SP_KEY_VIDEO_FLOW_SET = "key_video_flow_set"
    private const val SP_KEY_VIDEO_CODEC_SET = "key_video_codec_set"
    private const val SP_KEY_PLAY_AUDIO = "key_play_audio"
    private const val SP_KEY_AUDIO_AUTO_FIT_NET = "key_audio_autofit_net"
    private const val SP_KEY_AUDIO_ACCELERATION = "key_audio_accelrate"
    private const val SP_KEY_AUDIO_QUALITY = "key_audio_quality"
    private const val SP_KEY_DISPLAY_AUTOFIT_NET = "key_display_autofit_net"
    const val SP_KEY_TRANSPORT_AUTOFIT = "kye_transport_autofit"

    /**
     * Reads and parses the config_quality string resource again on every call. True selects
     * wanEstConfig and false selects lanEstConfig. Gson leaves an entry null when its key is
     * absent from the JSON, and the caller then falls back.
     */
    private fun createBeanFromConfig(boolean: Boolean): RespQualityBean? {
        val json = ResourceUtils.getString(AppHolder.getApplication(), R.string.config_quality).trim()

        val respQualityListBean = Gson().fromJson(json, EstRespQualityListBean::class.java)

        return if (boolean) {
            respQualityListBean.wanEstConfig
        } else {
            respQualityListBean.lanEstConfig
        }
    }

    /**
     * Copies stored preferences onto RespQualityBean fields and turns each Boolean into 1 or 0.
     * customize is 1 only when the template is 0. transport is 0 when InnerEstSpSetsModel reports
     * TCP and 1 otherwise. Example: template 0, TCP on and audio playback off give customize 1,
     * transport 0 and sndPlayback 0.
     */
    private fun createCustomBeanFromSp(name: String): RespQualityBean {
        return RespQualityBean().apply {
            minFrameRate = getMinFrameRate()
            customize = if (getTemplate() == 0) 1 else 0
            transport = if (InnerEstSpSetsModel.isUseTcp()) 0 else 1
            adaptDisplay = if (isUseDisplayAutoFit()) 1 else 0
            bitrate = getMaxBitrate()
            videoBitrate = getAimVideoBitrate()
            frameRate = getFrameRate()
            minFrameRate = getMinFrameRate()
            quality = getDefinition()
            fastStreamMode = getVideoStreamingType()
            videoCodec = getVideCoder()
            adaptSound = if (isAudioAutoFitNet()) 1 else 0
            sndPlayback = if (isPlayAudioEnable()) 1 else 0
            sndUdp = if (isAudioAccelerate()) 1 else 0
            sndQuality = getAudioQuality()
            reEncode = if (isDefinitionExpand()) 1 else 0
            this.name = name
        }
    }

    /**
     * Template 0 selects the preference-built bean. The default is 1, so the bundled config is
     * used until something stores 0.
     */
    fun getTemplate() = get(SP_KEY_STRATEGY_TEMPLATE, 1)
    fun setTemplate(value: Int) = put(SP_KEY_STRATEGY_TEMPLATE, value)

    fun getDefinition() = get(SP_KEY_DEFINITION_SET, 1)
    fun setDefinition(value: Int) = put(SP_KEY_DEFINITION_SET, value)

    fun isDefinitionExpand() = get(SP_KEY_DEFINITION_EXPAND, false)
    fun setDefinitionExpand(value: Boolean) = put(SP_KEY_DEFINITION_EXPAND, value)

    fun isUseDisplayAutoFit() = get(SP_KEY_DISPLAY_AUTOFIT_NET, true)
    fun setUseDisplayAutoFit(value: Boolean) = put(SP_KEY_DISPLAY_AUTOFIT_NET, value)

    /**
     * Default target bitrate is 10000, below the default maximum of 16000 read by getMaxBitrate.
     */
    fun getAimVideoBitrate() = get(SP_KEY_AIM_BITRATE, 10000)
    fun setAimVideoBitrate(value: Int) = put(SP_KEY_AIM_BITRATE, value)

    fun getMaxBitrate() = get(SP_KEY_MAX_BITRATE, 16000)
    fun setMaxBitrate(value: Int) = put(SP_KEY_MAX_BITRATE, value)

    /**
     * Default minimum frame rate is 20, under the default frame rate of 30 set below.
     */
    fun getMinFrameRate() = get(SP_KEY_MIN_FRAME_RATE, 20)
    fun setMinFrameRate(value: Int) = put(SP_KEY_MIN_FRAME_RATE, value)

    fun getFrameRate() = get(SP_KEY_FRAME_FRATE, 30)
    fun setFrameRate(value: Int) = put(SP_KEY_FRAME_FRATE, value)

    fun getVideoStreamingType() = get(SP_KEY_VIDEO_FLOW_SET, 1)
    fun setVideoStreamingType(value: Int) = put(SP_KEY_VIDEO_FLOW_SET, value)

    fun getVideCoder() = get(SP_KEY_VIDEO_CODEC_SET, 0)
    fun setVideCoder(value: Int) = put(SP_KEY_VIDEO_CODEC_SET, value)

    fun isPlayAudioEnable() = get(SP_KEY_PLAY_AUDIO, true)
    fun setPlayAudioEnable(value: Boolean) = put(SP_KEY_PLAY_AUDIO, value)

    fun isAudioAutoFitNet() = get(SP_KEY_AUDIO_AUTO_FIT_NET, true)
    fun setAudioAutoFitNet(value: Boolean) = put(SP_KEY_AUDIO_AUTO_FIT_NET, value)

    fun isAudioAccelerate() = get(SP_KEY_AUDIO_ACCELERATION, true)
    fun setAudioAccelerate(value: Boolean) = put(SP_KEY_AUDIO_ACCELERATION, value)

    fun getAudioQuality() = get(SP_KEY_AUDIO_QUALITY, 1)
    fun setAudioQuality(value: Int) = put(SP_KEY_AUDIO_QUALITY, value)

    /**
     * wanEst is consulted only when the template is not 0. Null or empty selects the LAN entry,
     * and any other text selects the WAN entry. Example: template 1 with wanEst "x" returns the
     * WAN config's JSON, while template 0 ignores wanEst entirely.
     */
    fun loadQualityJsonFromSp(wanEst: String?): String {
        val qualityBean: Any? = if (getTemplate() == 0) {
            // The custom bean is tagged with a fixed display name, which is set as its name field.
            createCustomBeanFromSp("高级配置")
        } else {
            createBeanFromConfig(!wanEst.isNullOrEmpty())
        }
        val gson = Gson()
        val strategySetting = gson.toJson(qualityBean ?: "{}")
        LogHelper.d(TAG, "quality json= $strategySetting")
        return strategySetting
    }
}
