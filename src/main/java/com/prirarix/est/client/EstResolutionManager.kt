/*
 * Keeps the remote virtual machine's resolution in line with the resolution in the connection
 * settings. onSettingMsg records whether a set succeeded. onSettingsChanged stores the new VM
 * size, requests the configured size (always the first time, later only if it still differs) and
 * posts change events. requestNewResolution retries on a five-second timer until the set is
 * confirmed or six requests have gone out. reset stops the timer and restores first-request
 * behaviour. The shared state lives in the communicator's model and is read again on each access.
 */
package com.prirarix.est.client

import android.graphics.Point
import com.prirarix.est.client.est.EstSpiceResolutionState
import com.prirarix.est.client.event.EstSpiceNotifyEvent
import com.prirarix.est.client.event.EstSpiceResolutionChangeEvent
import com.prirarix.est.client.event.EstSpiceWaitDisplayEvent
import com.prirarix.est.model.sp.EstConnectSetsBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import unnamed.LogHelper

object EstResolutionManager {
    /**
     * Handle of the running retry timer; it is disposed before a new timer starts and on reset.
     */
    private var resolutionDisposable: Disposable? = null
    /**
     * True until the first onSettingsChanged after start or reset; that first call always requests
     * the configured size.
     */
    private var firstRequest: Boolean = true

    /**
     * When the VM size already equals the requested one, for example 1920x1080 and 1920x1080, this
     * marks the resolution as set and returns false. Any difference in x or y returns true.
     */
    private fun isNeedRequestNewResolution(viewPoint: Point, freqPoint: Point): Boolean {
        return if (viewPoint.x == freqPoint.x && viewPoint.y == freqPoint.y) {
            resolutionState.setHasResolutionSet(true)
            false
        } else {
            true
        }
    }

    /**
     * Falls back to a new default bean when the model has no settings, so reads here never see
     * null.
     */
    private val settings: EstConnectSetsBean
        get() = SpiceCommunicator.getInstance().getModel().settings ?: EstConnectSetsBean()

    private val resolutionState: EstSpiceResolutionState
        get() = SpiceCommunicator.getInstance().getModel().resolutionState

    //设置分辨率事件通知
    fun onSettingMsg(vdagentResult: Int, resolutionResult: Int) {
        LogHelper.debug("jni_resolution", "OnSettingMsg  resolution set result $resolutionResult, vdagent result $vdagentResult")
        // Acts only when the vdagent result is 1. A resolution result of 0 clears the set flag, 1
        // sets it, and any other value changes nothing.
        if (vdagentResult == 1) {
            when (resolutionResult) {
                0 -> resolutionState.setHasResolutionSet(false)
                //设置分辨率成功
                1 -> resolutionState.setHasResolutionSet(true)
            }
        }
    }

    //虚拟机分辨率变化事件通知
    fun onSettingsChanged(vdChgCnt: Int, virWidth: Int, virHeight: Int, virBitCount: Int) {
        LogHelper.debug("jni_resolution", "onSettingsChanged called, width x height: $virWidth x $virHeight", true)
        // Locks on the class object so that concurrent callbacks update virPoint and firstRequest
        // one at a time.
        synchronized(EstResolutionManager::class.java) {
            resolutionState.virPoint = Point(virWidth, virHeight)
            if (firstRequest) {
                reqFirstNewResolution()
                firstRequest = false
            } else {
                reqNewResolutionIfNeeded()
            }
            EventBus.getDefault().post(EstSpiceResolutionChangeEvent(virWidth, virHeight))
            EventBus.getDefault().post(EstSpiceNotifyEvent<Int>(4))
        }
    }


    fun postConfigurationChanged() {
        // Clears the set flag first; otherwise the timer's first tick could find it set and stop
        // without sending a request.
        resolutionState.setHasResolutionSet(false)
        requestNewResolution()
    }

    fun reqFirstNewResolution() {
        //主动重置分辨率请求状态
        resolutionState.setHasResolutionSet(false)
        LogHelper.debug("jni_resolution", "first is correct reset 1 time")
        //当前不在重置分辨率
        if (resolutionState.isReqResolutionIng == false) {
            resolutionState.isReqResolutionIng = true
            LogHelper.debug("jni_resolution", "reqFirstNewResolution ${settings.resolution}")
            spiceRequestResolution(settings.resolution.x, settings.resolution.y)
        }
    }

    //应用重置分辨率
    fun reqNewResolutionIfNeeded() {
        val virPoint = resolutionState.virPoint
        val viewPoint = settings.resolution

        // Requests only when no set has been confirmed and the VM size differs from the settings.
        if (resolutionState.hasResolutionSet() == false) {
            if (isNeedRequestNewResolution(virPoint, viewPoint)) {
                requestNewResolution()
            }
        }
    }

    //定时去重置分辨率
    fun requestNewResolution() {
        EventBus.getDefault().post(EstSpiceWaitDisplayEvent())
        // Reads the size once, so every retry of this timer sends the same values even if the
        // settings change in the meantime.
        val x: Int = settings.resolution.x
        val y: Int = settings.resolution.y
        if (resolutionState.isReqResolutionIng == false) {
            resolutionState.isReqResolutionIng = true
            if (resolutionDisposable != null && resolutionDisposable!!.isDisposed == false) resolutionDisposable?.dispose()
            // Ticks come at 0, 5, 10 … seconds. While the resolution is unset, ticks 0 to 5 each
            // send a request, and tick 5 also disposes the timer, so at most six requests go out
            // over about 25 seconds.
            resolutionDisposable = Observable.interval(
                0, 5,
                TimeUnit.SECONDS
            ).subscribe(object : io.reactivex.functions.Consumer<Long> {
                override fun accept(t: Long) {
                    if (resolutionState.hasResolutionSet() == false) {
                        LogHelper.debug("jni_resolution", "requestNewResolution ${settings.resolution}")
                        spiceRequestResolution(x, y)
                        if (t >= 5) {
                            resolutionDisposable?.dispose()
                            LogHelper.debug("jni_resolution", "disposable?.dispose() >5")
                        }
                    } else {
                        // A confirmed set, from onSettingMsg or the size-match check, stops the
                        // timer at the next tick.
                        resolutionDisposable?.dispose()
                        LogHelper.debug("jni_resolution", "disposable?.dispose()")

                    }
                }
            })
        }
    }


    /**
     * Restores first-request behaviour and stops any running retry before the shared resolution
     * state is reset.
     */
    fun reset() {
        firstRequest = true
        if (resolutionDisposable != null && resolutionDisposable!!.isDisposed == false) {
            resolutionDisposable?.dispose()
            resolutionDisposable = null
        }
        resolutionState.reset()
    }

    fun spiceRequestResolution(width: Int, height: Int) {
        SpiceCommunicator.getInstance().SpiceRequestResolution(width, height)
    }
}
