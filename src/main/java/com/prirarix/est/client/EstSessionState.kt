/*
 * Per-session model holding the resolution state, readiness flags, a volume change time and the
 * connection settings. clear and reset both reset the resolution state and the agent flag, but
 * only clear also drops the canvas-ready flag.
 */
package com.prirarix.est.client

import android.graphics.Point
import com.prirarix.est.client.est.EstSpiceResolutionState
import com.prirarix.est.model.sp.EstConnectSetsBean

class EstSessionState() {
    var resolutionState: EstSpiceResolutionState = EstSpiceResolutionState()
    var isDesktopCanvasReady: Boolean = false
    var agentStarted: Boolean = false

    //音量标志变化时间
    var volumeChangeTime: Long = 0
    var settings: EstConnectSetsBean? = null

    fun getVirPoint() =
        resolutionState.virPoint

    fun clear() {
        resolutionState.reset()
        agentStarted = false
        isDesktopCanvasReady = false
    }

    /**
     * Returns an empty string when there are no settings or no strategy.
     */
    fun getStrategySettingJson(): String {
        return settings?.strategySetting ?: ""
    }

    /**
     * Changes nothing when settings are null, but still clears the in-progress flag so a new
     * resolution request can start.
     */
    fun reInitResolution(point: Point) {
        settings?.resolution = point
        //重置正在分辨率设置
        resolutionState.isReqResolutionIng = false
    }


    fun reset() {
        resolutionState.reset()
        agentStarted = false
    }
}
