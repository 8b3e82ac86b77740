/*
 * Base activity that builds its screen around a view binding inflated from the generic type,
 * optionally under a custom toolbar, and supplies a lazily created presenter. In onCreate it
 * registers itself with the activities manager, adds the presenter as a lifecycle observer, builds
 * the root layout, then calls the subclass's initView. Adding the observer is the first access, so
 * it creates the presenter and attaches this view. A blank/retry view is added to the root layout
 * only on first use. On destroy the activity is removed from the manager.
 */
package com.bradetro.frame.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bradetro.frame.R
import com.bradetro.frame.noproguard.NoProguardInterface
import com.bradetro.frame.ui.widget.EstBlankView
import com.bradetro.frame.ui.widget.EstCustomToolBar
import com.bradetro.frame.ui.widget.LoadingDialog
import io.reactivex.disposables.Disposable
import unnamed.ActivitiesManagerProvider
import unnamed.ResourceUtils
import java.lang.reflect.ParameterizedType

/**
 * 用于继承基础Activity
 *
 */
abstract class EstKtBaseActivity<P : EstKtBasePresenter<*, *>, VB : ViewBinding> : AppCompatActivity(), BaseView, NoProguardInterface {

    /**
     * Neither the back key nor an outside touch closes it; only hideLoading dismisses it.
     */
    private val dialog: LoadingDialog by lazy {
        return@lazy LoadingDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Assigned in initRootView during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    /**
     * Stays null until showBlank or setRetryOnclick builds it, or a subclass passes one to
     * setCustomBlankView.
     */
    var blankView: EstBlankView? = null
    /**
     * Null when isNeedSrcView returns true or isNeedBaseToolBar returns false, so the title
     * setters then do nothing.
     */
    var toolBar: EstCustomToolBar? = null

    // 优先使用createP()，否则按泛型参数创建
    val presenter: P by lazy {
        // A presenter from createP goes through a factory that returns that instance. If the
        // ViewModel store already holds one of the same class, as after a configuration change,
        // the stored one wins. Otherwise the class is the first type argument of the direct
        // superclass. When that superclass is not parameterized, EstKtSpacePresenter is used.
        val created = createP()?.let { createVm(it) }
                ?: createViewModel((javaClass.genericSuperclass as? ParameterizedType)?.let { it.actualTypeArguments[0] as Class<P> }
                        ?: EstKtSpacePresenter::class.java as Class<P>)
        created.apply { attachView(this@EstKtBaseActivity) }
    }

    protected val TAG: String = this.javaClass.simpleName

    val activity: EstKtBaseActivity<P, VB>
        get() = this

    private fun <T : ViewModel> createViewModel(c1: Class<T>): T = ViewModelProvider(
            this@EstKtBaseActivity, ViewModelProvider.NewInstanceFactory()
    ).get(c1)

    private fun <T : ViewModel> createVm(model: T): T =
            ViewModelProvider(this@EstKtBaseActivity,
                    object : ViewModelProvider.Factory {
                        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = model as VM
                    }
            ).get(model.javaClass)

    open fun createP(): P? = null

    fun addDisposable(disposable: Disposable) {
        presenter.addDisposable(disposable)
    }

    fun postDelayed(delayMills: Long, runnable: Runnable) {
        presenter.postDelayed(delayMills, runnable)
    }

    /**
     * Only stores the view; it is not added to any layout here. Since blankView is then non-null,
     * initBlankView no longer builds its own.
     */
    open fun setCustomBlankView(blankView: EstBlankView) {
        this.blankView = blankView
    }

    /**
     * 解决android 8.0版本使用requestedOrientation异常
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 only, with a translucent or floating window theme, the request is dropped
        // instead of passed on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    open fun setRetryOnclick(listener: View.OnClickListener) {
        initBlankView()
        blankView?.setOnReTryClickListener(listener)
    }

    override fun setTitle(sequence: CharSequence?) {
        // A null title is shown as an empty string.
        toolBar?.setCustomTitle(sequence?.toString() ?: "")
    }

    override fun setTitle(titleId: Int) {
        toolBar?.setCustomTitle(ResourceUtils.getString(this, titleId))
    }

    open fun hideBlank() {
        blankView?.hideBlank()
    }

    open fun hideLoading() {
        // Touching dialog here creates it even if it was never shown; the check only avoids
        // dismissing a hidden dialog.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ActivitiesManagerProvider.getActivitiesManager().pushActivity(this)
        // The presenter is created by this first access, after super.onCreate and before any view
        // exists.
        lifecycle.addObserver(presenter)
        initRootView()
        // Runs last so the subclass already sees binding, toolBar and the content view.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivitiesManagerProvider.getActivitiesManager().popActivity(this)
    }

    open fun isNeedBaseToolBar(): Boolean = true

    abstract fun initView()

    open fun isNeedSrcView(): Boolean = false

    /**
     * 兼容Android8.0 安卓8.0异常修复  在setContentView之前调用
     */
    private fun fixOrientation(): Boolean {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(this@EstKtBaseActivity) as ActivityInfo
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun initBlankView() {
        if (blankView == null) {
            // Null when isNeedSrcView is true, since that path never assigns customRootLayout; the
            // blank view is then created but not added.
            val viewContainer = findViewById<ConstraintLayout>(R.id.customRootLayout)
            blankView = EstBlankView(this@EstKtBaseActivity)
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
            // The blank view covers the content area: below the toolbar if one exists, else from
            // the parent top, down to the parent bottom. Being added after the content, it is
            // drawn above it.
            if (isNeedBaseToolBar() && toolBar != null) {
                params.topToBottom = toolBar!!.id
            } else {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            blankView?.visibility = View.GONE
            viewContainer?.addView(blankView, params)
        }
    }


    private fun initRootView() {
        ConstraintLayout(this).apply {
            // The binding root becomes the content view itself. The ConstraintLayout only serves
            // as the inflation parent and is never shown, so no toolbar is built.
            if (isNeedSrcView()) {
                binding = ViewBindingUtil.inflateWithGeneric(this@EstKtBaseActivity, layoutInflater, this@apply, false)
                setContentView(binding.root)
            } else {
                id = R.id.customRootLayout
                val rootParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (isNeedBaseToolBar()) {
                    toolBar = EstCustomToolBar(this@EstKtBaseActivity).apply {
                        id = R.id.customToolBar
                    }
                    val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    addView(toolBar, params)
                    toolBar!!.setBackListener { onBackPressed() }
                }

                binding = ViewBindingUtil.inflateWithGeneric(this@EstKtBaseActivity, layoutInflater, this@apply, false)

                // MATCH_CONSTRAINT (0dp) with the constraints below makes the content fill the
                // space from the toolbar (or the top) to the parent's bottom and sides.
                val contentParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
                contentParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                contentParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                binding.root.apply {
                    if (isNeedBaseToolBar()) {
                        contentParams.topToBottom = toolBar!!.id
                    } else {
                        contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    contentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    contentParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams = contentParams
                    addView(this, contentParams)
                }
                setContentView(this@apply, rootParams)
            }
        }
    }

    // 通过反射读取窗口主题是否为透明或浮动
    private fun isTranslucentOrFloating(): Boolean {
        // Stays false if any reflection step fails, so on error the orientation request is passed
        // through.
        var isTranslucentOrFloating = false
        try {
            // Resolves the platform's internal Window styleable against this activity's theme and
            // passes it to ActivityInfo's static isTranslucentOrFloating, hence the null receiver
            // in invoke.
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                    .getField("Window")
                    .get(null) as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    override fun showBlank(message: String?, showRetry: Boolean) {
        // Builds and adds the blank view on the first call before forwarding.
        initBlankView()
        blankView?.showBlank(message, showRetry)
    }

    override fun showLoading(msg: String) {
        dialog.show(msg)
    }

    companion object {
        const val PARAMS_ID = "params_id"
        const val PARAMS_PARCELABLE = "params_parcelable"
    }

}
