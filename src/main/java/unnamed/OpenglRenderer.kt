package unnamed

import android.app.Activity
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.android.gles3jni.GLES3JNILib
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the desktop frame held by the native library into the GL surface; a frame is drawn after
 * onFreshFrame marks one as new.
 */
class OpenglRenderer(private val activity: Activity) : GLSurfaceView.Renderer {
    @Volatile
    private var freshFrame = false
    private var width = 0
    private var height = 0

    fun onFreshFrame() {
        freshFrame = true
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width
        this.height = height
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Two frames marked before one draw give a single draw; with none marked, nothing is
        // drawn.
        if (freshFrame) {
            freshFrame = false
            GLES3JNILib.draw2d(width, height)
        }
    }
}
