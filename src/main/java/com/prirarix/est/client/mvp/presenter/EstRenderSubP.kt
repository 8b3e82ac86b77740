/*
 * Sizes and repaints the remote desktop image view and the mouse overlay together, and keeps the
 * shared DesktopState display values in step with the layout. refresh applies a new remote
 * resolution. postConfigurationChanged refits both views after rotation. setCanvasWhenKeyboardShow
 * pins the canvas to the top above the soft keyboard, and resetCanvas restores it. The class
 * registers on the EventBus in onCreate and handles matrix and wait-for-display events on the main
 * thread. In onDestroy it unregisters and tears down both views.
 */
package com.prirarix.est.client.mvp.presenter

import android.graphics.Point
import android.view.Gravity
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.prirarix.est.client.event.EstCanvasMatrixChangeEvent
import com.prirarix.est.client.event.EstSpiceWaitDisplayEvent
import com.prirarix.est.client.mvp.EstDesktopBaseSubP
import com.prirarix.est.client.widget.desktop.DesktopState
import com.prirarix.est.client.widget.desktop.EstDesktopImageView
import com.prirarix.est.client.widget.desktop.EstMouseLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DesktopUtils
import unnamed.LogHelper
import unnamed.ScreenUtils

class EstRenderSubP constructor(
    private val ivDesktop: EstDesktopImageView,
    private val layoutMouse: EstMouseLayout
) : EstDesktopBaseSubP() {
    fun initRenderUi() {
        ivDesktop.isDrawingCacheEnabled = false
    }

    fun notifyUpdateBitmap(left: Int, top: Int, right: Int, bottom: Int, times: Int) {
        ivDesktop.notifyUpdateBitmap(left, top, right, bottom, times)
    }

    fun reDraw(left: Int, top: Int, right: Int, bottom: Int) {
        ivDesktop.reDraw(left, top, right, bottom)
    }

    /**
     * The canvas height is the content height minus heightFixSize. For example, content 1080 with
     * a fix of 400 gives a 680-tall canvas aligned to the top, with a 400 bottom margin. The mouse
     * layout gets the same height, and both widths stay as they were.
     */
    fun setCanvasWhenKeyboardShow(window: Window?, heightFixSize: Int) {
        setSoftKeyboardActivate(true)
        val canvasHeightAdjust: Int = DesktopUtils.statusInstance.getContent(
            window
        ).y - heightFixSize
        setBgSizeTop(canvasHeightAdjust, heightFixSize)
        setMouseSizeTop(canvasHeightAdjust)
    }

    private fun setSoftKeyboardActivate(softKeyboardActivate: Boolean) {
        ivDesktop.setSoftKeyboardActivate(softKeyboardActivate)
    }

    /**
     * The return value of adjustOrientation is ignored. The height goes back to DesktopState's
     * display height, not the current content height.
     */
    fun resetCanvas(window: Window) {
        setSoftKeyboardActivate(false)
        adjustOrientation()
        resetBgSize(window, false)
    }

    fun resetManuallyTranslateY(value: Float) {
        ivDesktop.resetManuallyTranslateY(value)
    }

    /**
     * Returns true while the view is shorter than the stored display height, for example after
     * setCanvasWhenKeyboardShow shrinks it.
     */
    fun isMin(): Boolean {
        return ivDesktop.height < DesktopState.getInstance().getDisplayHeight()
    }

    fun adjustOrientation(): Float {
        return ivDesktop.adjustOrientation()
    }

    /**
     * The order matters: the virtual resolution is recorded first, then the target size is
     * computed, stored and applied to both views. DesktopState is reset last, after the image view
     * has refreshed.
     */
    fun refresh(window: Window, virPoint: Point) {
        DesktopState.getInstance()
            .canvasScale.setCanvasVirSolution(virPoint)
        val target = DesktopUtils.statusInstance.getTargetDisplay(window, virPoint)
        LogHelper.d(TAG, "target= $target")
        DesktopState.getInstance().setDisplay(target)
        setMouseSize(target)
        setBgSize(target)
        ivDesktop.refresh(window, virPoint)
        DesktopState.getInstance().reset()
    }

    /**
     * Divides by the larger ratio so the result fits inside the content area and keeps its aspect
     * ratio. For example, 2000x1000 in a 1000x1000 area gives ratios 2.0 and 1.0, so the result is
     * 1000x500. 500x250 gives ratios 0.5 and 0.25, which scales it up to 1000x500. isLandscape is
     * only logged.
     */
    private fun getDisplayScaleValue(window: Window, width: Int, height: Int): Point {
        val p = DesktopUtils.statusInstance.getContent(window)
        val displayHeight = p.y
        val displayWidth = p.x
        val isLandscape = ScreenUtils.isLandscape(window.context)
        LogHelper.d(
            TAG, "getDisplayScaleValue 3 displayWidth: " + displayWidth + " displayHeight " + displayHeight + " isLandscape " + isLandscape + " width="
                + width + " height=" + height)

        val widthRatio = width * 1.0f / displayWidth
        val heightRatio = height * 1.0f / displayHeight
        val scale = Math.max(widthRatio, heightRatio)
        val newWidth = (width / scale).toInt()
        val newHeight = (height / scale).toInt()
        return Point(newWidth, newHeight)
    }

    fun getBgDesktopPoint(): Point {
        return Point(ivDesktop.width, ivDesktop.height)
    }

    fun postConfigurationChanged(window: Window) {
        // 旋转屏幕后的背景处理
        val ivDesktopPoint = getBgDesktopPoint()
        // Refits only once the image view has been laid out; with a zero side there is no size to
        // scale from.
        if (ivDesktopPoint.x != 0 && ivDesktopPoint.y != 0) {
            // 设置背景图动态分辨率
            val sPoint = getDisplayScaleValue(
                window, ivDesktopPoint.x,
                ivDesktopPoint.y
            )

            LogHelper.d(
                TAG, "2--orientation desktop ivDesktopPoint= "
                    + ivDesktopPoint + "  sPoint=" + sPoint
            )

            DesktopState.getInstance().setDisplay(sPoint)
            // 设置鼠标动态分辨率
            if (layoutMouse.width != 0 && layoutMouse.height != 0) {
                layoutMouse.setSize(sPoint)
            }
            // 设置背景大小，锁定宽高
            setBgSize(sPoint)
            DesktopState.getInstance().reset()
        }
    }

    /**
     * Records the size in DesktopState so code that reads the current display size sees what the
     * layout now holds.
     */
    private fun setBgSize(point: Point) {
        val layoutParams = ivDesktop.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = point.x
        layoutParams.height = point.y
        layoutParams.gravity = Gravity.CENTER
        ivDesktop.layoutParams = layoutParams
        DesktopState.getInstance().setCurrentDisplaySize(layoutParams.width, layoutParams.height)
    }



    /**
     * Only the height changes; the width stays at whatever the last centered sizing set.
     */
    private fun setBgSizeTop(height: Int, marginBottom: Int) {
        val layoutParams = ivDesktop.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = height
        layoutParams.bottomMargin = marginBottom
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        ivDesktop.layoutParams = layoutParams
        DesktopState.getInstance().setCurrentDisplaySize(layoutParams.width, layoutParams.height)
    }

    private fun setMouseSize(point: Point) {
        val layoutParams = layoutMouse.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = point.x
        layoutParams.height = point.y
        layoutParams.gravity = Gravity.CENTER
        layoutMouse.layoutParams = layoutParams
    }

    private fun setMouseSizeTop(height: Int) {
        val layoutParams = layoutMouse.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = height
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutMouse.layoutParams = layoutParams
    }

    /**
     * If the height already matches, this returns early and skips the relayout, the invalidate and
     * the mouse resize. The margins are zeroed to undo the bottom margin set by setBgSizeTop.
     */
    private fun resetBgSize(window: Window, keepSoftKeyboard: Boolean) {
        val layoutParams = ivDesktop.layoutParams as FrameLayout.LayoutParams
        val canvasHeight =
            if (keepSoftKeyboard) DesktopUtils.statusInstance
                .getContent(window).y else DesktopState.getInstance().getDisplayHeight()
        if (layoutParams.height == canvasHeight) {
            return
        }
        layoutParams.height = canvasHeight
        layoutParams.gravity = Gravity.CENTER
        layoutParams.bottomMargin = 0
        layoutParams.topMargin = 0
        ivDesktop.layoutParams = layoutParams
        ivDesktop.invalidate()
        DesktopState.getInstance().setCurrentDisplaySize(layoutParams.width, layoutParams.height)
        setMouseSize(Point(layoutParams.width, layoutParams.height))
    }


    /**
     * 刷新Canvas画面
     */
    private fun postInvalidateCanvas() {
        // Called on resume so the canvas repaints half a second later.
        ivDesktop.postInvalidateDelayed(500L)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBus.getDefault().register(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        LogHelper.d(TAG, "EstRenderSubP onResume called.")
        postInvalidateCanvas()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
        ivDesktop.disconnectAndCleanUp("")
        layoutMouse.disconnectAndCleanUp("")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(canvasMatrixChangeEvent: EstCanvasMatrixChangeEvent) {
        // Replaces the image view's matrix outright with the one carried by the event.
        ivDesktop.imageMatrix = canvasMatrixChangeEvent.newMatrix
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EstSpiceWaitDisplayEvent?) {
        // The event's contents are not read; it only asks the view to wait until it is inflated.
        ivDesktop.waitUntilInflated()
    }

}
