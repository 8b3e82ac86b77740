/*
 * Gives third-party code one entry point to the stored settings by delegating to two internal
 * singletons. Network, naming, orientation, resolution and keyboard calls go to
 * InnerEstSpSetsModel, and sound and video ones go to InnerEstSpQualityModel. The flags and
 * numbers are Kotlin properties whose getter and setter read or write the store on every access.
 * Nothing is cached here, so a change made through the internal models shows on the next read. No
 * checks or conversions are added, and values pass through as given.
 */
package com.prirarix.est.openapi

import android.content.Context
import android.graphics.Point
import android.view.Window
import com.prirarix.est.model.sp.InnerEstSpQualityModel
import com.prirarix.est.model.sp.InnerEstSpSetsModel

/**
 * 针对第三方暴露的Sp文件读写操作
 */
object EstSdkSpModel {

    /**
     * Both fields alias singleton objects rather than creating instances, so this facade and the
     * internal code share the same stores.
     */
    private val qualityModel = InnerEstSpQualityModel
    private val settingsModel = InnerEstSpSetsModel

    fun isUseTcp(): Boolean {
        return settingsModel.isUseTcp()
    }

    fun setUseTcp(isUseTcp: Boolean) {
        settingsModel.setUseTcp(isUseTcp)
    }

    fun isMobileNetNotice(): Boolean {
        return settingsModel.isMobileNetNotice()
    }

    fun setMobileNetNotice(isSwitchOn: Boolean) {
        settingsModel.setMobileNetNotice(isSwitchOn)
    }

    fun getCloudName(defaultStr: String): String {
        return settingsModel.getCloudName(defaultStr)
    }

    /**
     * Wraps the internal get/set pair as one property, so Java sees getter and setter methods for
     * the desktop flag.
     */
    var isHuaweiDesktop: Boolean
        get() = settingsModel.isHuaweiDesktop()
        set(value) {
            settingsModel.setHuaweiDesktop(value)
        }

    /**
     * No range check is applied, and any Int written here is what the resolution methods later
     * pass to ResolutionHelper.
     */
    var orientation: Int
        get() = settingsModel.getOrientation()
        set(orientation) {
            settingsModel.setOrientation(orientation)
        }

    fun saveCloudName(str: String) {
        settingsModel.saveCloudName(str)
    }

    /**
     * Only the shorter side is kept, so after saving 1280x720, getResolutionShortEdge returns 720.
     */
    fun saveResolution(resolution: Point) {
        settingsModel.saveResolution(resolution)
    }

    fun saveShortEdgeResolution(shortEdge: Int) {
        settingsModel.saveShortEdgeResolution(shortEdge)
    }

    /**
     * Returns the saved short edge, or 1080 on a pad and 600 otherwise when none is saved.
     */
    fun getResolutionShortEdge(): Int {
        return settingsModel.getResolutionShortEdge()
    }

    /**
     * The default short edge is resolved here and passed explicitly, so the internal model's own
     * default is not used, though orientation is still read inside the internal model.
     */
    @JvmOverloads
    fun getContentResolution(window: Window, shortEdge: Int = getResolutionShortEdge()): Point {
        return settingsModel.getContentResolution(window, shortEdge)
    }

    @JvmOverloads
    fun getDisplayResolution(context: Context, shortEdge: Int = getResolutionShortEdge()): Point {
        return settingsModel.getDisplayResolution(context, shortEdge)
    }

    // ------------------------- Input -------------------------
    var isAutoKeyboard: Boolean
        get() = settingsModel.isAutoKeyboard()
        set(value) {
            settingsModel.setAutoKeyboard(value)
        }

    // ------------------------- Sound -------------------------
    /** 是否支持声音 */
    var isPlayAudioEnable: Boolean
        get() = qualityModel.isPlayAudioEnable()
        set(value) {
            qualityModel.setPlayAudioEnable(value)
        }

    /**
     * The stored Int is returned as is, and valid values are whatever the quality store accepts.
     */
    var audioQuality: Int
        get() = qualityModel.getAudioQuality()
        set(value) {
            qualityModel.setAudioQuality(value)
        }

    /** 是否开启自动匹配声音质量 */
    var isAudioAutoFitNet: Boolean
        get() = qualityModel.isAudioAutoFitNet()
        set(value) {
            qualityModel.setAudioAutoFitNet(value)
        }

    var isAudioAccelerate: Boolean
        get() = qualityModel.isAudioAccelerate()
        set(value) {
            qualityModel.setAudioAccelerate(value)
        }

    // ------------------------- Video -------------------------
    /** 清晰度, 即视频质量 */
    var definition: Int
        get() = qualityModel.getDefinition()
        set(value) {
            qualityModel.setDefinition(value)
        }

    /** 是否开启自动匹配清晰度 */
    var isDefinitionExpand: Boolean
        get() = qualityModel.isDefinitionExpand()
        set(value) {
            qualityModel.setDefinitionExpand(value)
        }

    /** 帧率 */
    var frameRate: Int
        get() = qualityModel.getFrameRate()
        set(value) {
            qualityModel.setFrameRate(value)
        }

    var minFrameRate: Int
        get() = qualityModel.getMinFrameRate()
        set(value) {
            qualityModel.setMinFrameRate(value)
        }

    /** 模板 */
    var template: Int
        get() = qualityModel.getTemplate()
        set(value) {
            qualityModel.setTemplate(value)
        }

    /**  视频码率 */
    var maxBitrate: Int
        get() = qualityModel.getMaxBitrate()
        set(value) {
            qualityModel.setMaxBitrate(value)
        }

    /**  视频流类型 */
    var videoStreamingType: Int
        get() = qualityModel.getVideoStreamingType()
        set(value) {
            qualityModel.setVideoStreamingType(value)
        }

    /**
     * The property name matches the internal getVideCoder/setVideCoder pair it forwards to.
     */
    var videCoder: Int
        get() = qualityModel.getVideCoder()
        set(value) {
            qualityModel.setVideCoder(value)
        }

    /**  目标码率 */
    var aimVideoBitrate: Int
        get() = qualityModel.getAimVideoBitrate()
        set(value) {
            qualityModel.setAimVideoBitrate(value)
        }

    var isUseDisplayAutoFit: Boolean
        get() = qualityModel.isUseDisplayAutoFit()
        set(value) {
            qualityModel.setUseDisplayAutoFit(value)
        }

}
