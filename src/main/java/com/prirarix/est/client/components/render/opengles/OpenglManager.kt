/*
 * Connects a GLSurfaceView to an OpenglRenderer and redraws it only when a frame-update event
 * arrives on the EventBus. The manager registers with the default EventBus as soon as it is
 * constructed. In onDestroy it pauses the surface and unregisters. initGlv gives the view a GLES 2
 * context, the renderer and on-demand rendering. Each EstSpiceUpdateFrameEvent calls refresh,
 * which tells the renderer a new frame is ready and then queues one render pass.
 */
package com.prirarix.est.client.components.render.opengles

import android.app.Activity
import android.opengl.GLSurfaceView
import androidx.lifecycle.LifecycleOwner
import com.bradetro.frame.EstSpaceLifecycleObserver
import com.prirarix.est.client.event.EstSpiceUpdateFrameEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.OpenglRenderer

class OpenglManager (val context: Activity, private val contentGlv: GLSurfaceView) :EstSpaceLifecycleObserver {
    var renderer: OpenglRenderer =
        OpenglRenderer(
            context
        )

    init {
        EventBus.getDefault().register(this)
    }


    fun initGlv() {
        //OpenGL ES的版本
        contentGlv.setEGLContextClientVersion(2)

        //设置渲染器
        contentGlv.setRenderer(renderer)

        //当我们使用渲染模式为按需渲染时，渲染器在绘制图像数据的修改后或者OpenGL ES View调用OnResume()方法时被调用
        contentGlv.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        contentGlv.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: EstSpiceUpdateFrameEvent) {
        refresh()
    }

    fun refresh() {
        renderer.onFreshFrame()
        // With RENDERMODE_WHEN_DIRTY nothing redraws by itself, so this call is what makes the new
        // frame appear.
        contentGlv.requestRender()
    }
}
