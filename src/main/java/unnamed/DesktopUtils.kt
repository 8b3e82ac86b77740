/*
 * Keyboard and window helpers. They measure the soft keyboard from the window's visible display
 * frame or from root window insets, and decide whether the keyboard is showing or floating. When
 * isHuaweiDesktopType() reports the stored flag as true, show and hide also post a HuaweiMockEvent
 * on the default EventBus, and callers' sub-keyboard views count as the keyboard instead of the
 * system IME. The rest covers status bar height, a reflective opaque conversion for an Activity,
 * and a shared StatusInstance from the nested holder.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bradetro.frame.base.AppHolder
import com.prirarix.base.helper.ViewHelper
import com.prirarix.est.model.sp.InnerEstSpSetsModel
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Method

object DesktopUtils {
    private val TAG = DesktopUtils::class.java.simpleName

    /**
     * Height is the screen height minus the visible frame's height, so anything outside the frame
     * counts, not only the keyboard. For example, screen 2400 with frame top 80 and bottom 1400
     * gives 2400 - 1320 = 1080.
     */
    private fun getFullScreenSoftKeyboardHeight(window: Window): Int {
        val screenHeight = DisplayUtils.getSize(window.context).y
        val r = Rect()
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        window.decorView.getWindowVisibleDisplayFrame(r)

        // 计算软键盘的高度
        val keyH = screenHeight - (r.bottom - r.top)
        Log.d(
            TAG,
            "screenHeight=" + screenHeight + " s-rect = " + r + "  keyH=" + keyH
        )
        return keyH
    }

    /**
     * Subtracts the system bars' bottom inset from the IME bottom inset, e.g. 900 - 120 = 780. It
     * returns 0 below API 23, and the !! throws when the view has no root insets.
     */
    fun getFullScreenSoftKeyboardHeight23(window: Window, view: View): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val windowInsetsCompat =
                ViewCompat.getRootWindowInsets(view)!!


            //利用 Insets 类
            val imeHeight =
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime())
            val barsHeight =
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            return imeHeight.bottom - barsHeight.bottom
        }
        return 0
    }

    /**
     * Threshold in pixels: 200dp in landscape and 300dp in portrait.
     */
    @JvmStatic
    val minKeyHeight: Int
        get() = if (ScreenUtils.isLandscape(AppHolder.getApplication())) {
            ResourceUtils.dp2px(200)
        } else {
            ResourceUtils.dp2px(300)
        }

    /**
     * mDragWindowView is ignored, so the result is always the frame-based measurement.
     */
    @JvmStatic
    fun getSoftKeyboardHeight(window: Window,mDragWindowView: View): Int {
        return getFullScreenSoftKeyboardHeight(window)
    }

    /**
     * Only logs the bottom navigation bar inset; nothing is returned.
     */
    fun getNavigationBars(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val windowInsetsCompat = ViewCompat.getRootWindowInsets(view)!!

            val navigationBars =
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            Log.d(TAG, "insets = $navigationBars")
        }
    }

    /**
     * Replaces any insets listener already set on the view, and passes the insets on unchanged
     * after logging IME visibility.
     */
    fun setListener(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View?, insets: WindowInsetsCompat ->
            val show =
                insets.isVisible(WindowInsetsCompat.Type.ime())

            Log.d(TAG, "setOnApplyWindowInsetsListener = $show")

            insets
        }
    }

    //显示软键盘
    fun showKey(view: View) {
        val windowInsetsCompat =
            ViewCompat.getRootWindowInsets(view)
        // Acts only on API 30 and above; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = view.windowInsetsController
            insetsController?.show(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * Always resolves to DefaultStatusInstance through StatusInstanceHolder.
     */
    @JvmStatic
    val statusInstance: StatusInstance
        get() = StatusInstanceHolder.getInstance()

    /**
     *
     * 隐藏直连3标准键盘
     *
     */
    @JvmStatic
    fun hideSoftKeyboard(context: Context,  inputView: View) {
        ViewHelper.hideSoftKeyboard(inputView, context)
        // The extra event lets subscribers hide their own small keyboard along with the system
        // one.
        if (isHuaweiDesktopType()) { //隐藏下华为小键盘
            EventBus.getDefault().post(HuaweiMockEvent(false))
        }
    }

    /**
     * 隐藏直连3的华为小键盘
     */
    @JvmStatic
    fun hideSubSoftKeyboard(mSubKeyBoard: View?) {
        // A no-op unless the desktop flag is set; a null view is also ignored.
        if (!isHuaweiDesktopType()) {
            return
        }
        if (mSubKeyBoard != null) {
            mSubKeyBoard.setVisibility(View.GONE)
        }
    }

    /**
     *
     * 打开直连3标准键盘
     *
     */
    @JvmStatic
    fun showSoftKeyboard(context: Context, inputView: View) {
        ViewHelper.showSoftKeyboard(inputView, context)
        if (isHuaweiDesktopType()) { //打开下华为小键盘
            // Subscribers receive true here and false from hideSoftKeyboard.
            EventBus.getDefault().post(HuaweiMockEvent(true))
        }
    }

    @JvmStatic
    fun isSoftKeyboardActive(
        activity: Window, inputView: View,
        mSubKeyBoard1: View?, mSubKeyBoard2: View?,
    ): Boolean {
        val isActive: Boolean
        // In this mode, visibility of either sub-keyboard view decides the result, and inputView
        // and the window go unused.
        if (isHuaweiDesktopType()) { //华为的键盘
            isActive = ((mSubKeyBoard1 != null && mSubKeyBoard1.getVisibility() == View.VISIBLE)
                    || (mSubKeyBoard2 != null && mSubKeyBoard2.getVisibility() == View.VISIBLE))
        } else {
            isActive = ViewHelper.isSoftKeyboardActive(inputView.context, activity)
        }
        return isActive
    }

    @JvmStatic
    fun isHuaweiDesktopType(): Boolean {
        return InnerEstSpSetsModel.isHuaweiDesktop()
    }

    /**
     * 是否浮动键盘
     */
    @JvmStatic
    fun isFloatKeyboard(window: Window, inputView: View): Boolean {
        // Desktop mode always counts as floating. Otherwise a measured height under 10 pixels,
        // such as 0, is treated as floating.
        if (isHuaweiDesktopType()) {
            return true
        }
        return getSoftKeyboardHeight(window, inputView) < 10
    }

    /**
     * 通过反射调用 convertFromTranslucent，将 Activity 转为不透明，失败时忽略
     */
    @JvmStatic
    fun setActivityOpaque(activity: Activity?) {
        if (activity == null) {
            return
        }
        try {
            // Any failure to find or invoke the method is swallowed, leaving the activity as it
            // was.
            val method: Method = Activity::class.java.getMethod("convertFromTranslucent")
            method.setAccessible(true)
            method.invoke(activity)
        } catch (e: Exception) {
        }
    }

    /**
     * Get statusbar height.
     *
     * @param context Context.
     * @return the statusbar height if it has been shown, return 0 if it has been hidden.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Reads the platform dimension resource rather than current insets, and returns 0 when the
        // identifier is not found.
        val resourceId =
            context.applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.applicationContext.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Both overloads return the same DefaultStatusInstance; the index argument is ignored.
     */
    object StatusInstanceHolder {
        fun getInstance(): StatusInstance = DefaultStatusInstance

        fun getInstance(index: Int): StatusInstance = DefaultStatusInstance
    }
}
