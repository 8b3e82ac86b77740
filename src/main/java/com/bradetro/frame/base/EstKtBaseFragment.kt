/*
 * Base fragment that pairs a ViewBinding layout with a presenter held as a ViewModel. The
 * presenter is built lazily, registered as a lifecycle observer in onCreate, and handed this
 * fragment through attachView. onViewCreated runs initView before onStartFromFragment. When
 * isNeedBlankView is true, createView wraps the binding in a ConstraintLayout with the
 * customRootLayout id, so a blank view can later be layered over it. Loading, delayed tasks and
 * subscriptions go to the dialog and to the presenter's model.
 */
package com.bradetro.frame.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bradetro.frame.R
import com.bradetro.frame.ui.widget.EstBlankView
import com.bradetro.frame.ui.widget.LoadingDialog
import io.reactivex.disposables.Disposable
import java.lang.reflect.ParameterizedType

/**
 * <pre>
 *     desc    : Fragment基类
 * </pre>
 */
abstract class EstKtBaseFragment<P : EstKtBasePresenter<*, *>, VB : ViewBinding> : Fragment(), BaseView {
    private var nullableBinding: VB? = null
    lateinit var binding: VB

    private var blankView: EstBlankView? = null
    private var rootGroupView: ConstraintLayout? = null

    fun getBlankView(): EstBlankView? {
        return blankView
    }

    fun setBlankView(blankView: EstBlankView?) {
        // Assigning a view here skips the lazy creation in initBlankView, and this code does not
        // add the assigned view to the layout.
        this.blankView = blankView
    }

    open fun setCustomBlankView(blankView: EstBlankView) {
        this.blankView = blankView
    }

    /**
     * The dialog is built lazily with requireContext, so the first showLoading must come while the
     * fragment is attached.
     */
    private val dialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * Uses the instance from createP when a subclass supplies one. Otherwise it reads the
     * presenter class from the first type argument of the runtime class's direct superclass, and
     * falls back to EstKtSpacePresenter when that superclass is not parameterized. In both cases
     * the instance comes from this fragment's ViewModelProvider, so a presenter already in the
     * store is reused.
     */
    val presenter: P by lazy {
        var fpv = createP()
        val fp = if (fpv == null) {
            // Presenter class is taken from the first generic argument of the subclass
            val superType = javaClass.genericSuperclass
            createViewModel(
                if (superType is ParameterizedType) superType.actualTypeArguments[0] as Class<ViewModel>
                else EstKtSpacePresenter::class.java as Class<out ViewModel>
            )
        } else createVm(fpv)
        (if (fp != null) fp as P else fpv as P).apply {
            attachView(this@EstKtBaseFragment)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading presenter here creates it before any view callback and registers it, so its
        // onDestroy(owner) runs when this fragment is destroyed.
        lifecycle.addObserver(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createView(container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so that the presenter starts against a built view.
        initView(view)
        presenter.onStartFromFragment()
    }

    private fun createView(group: ViewGroup?): View {
        rootGroupView = ConstraintLayout(requireContext()).apply {
            layoutParams?.width = -1
            layoutParams?.height = -1
        }

        // The wrapper is passed as the parent but the binding is not attached; its root is added
        // below only in the blank-view case.
        nullableBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, rootGroupView, false)
        binding = nullableBinding!!

        return if (isNeedBlankView()) {
            context?.let {
                // initBlankView looks up this id; without the wrapper it finds nothing and the
                // blank view is never placed.
                rootGroupView?.id = R.id.customRootLayout
                rootGroupView?.setBackgroundColor(Color.TRANSPARENT)
                // A zero size with all four edges tied to the parent makes the content fill the
                // wrapper.
                val layoutParam = ConstraintLayout.LayoutParams(0, 0).apply {
                    height = 0
                    width = 0
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = 0
                    endToEnd = 0
                    this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                rootGroupView?.addView(binding.root, layoutParam)

            }
            rootGroupView!!
        } else {
            binding.root
        }
    }

    open fun isNeedBlankView(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nullableBinding = null
    }

    open fun createP(): P? = null

    /**
     * NewInstanceFactory needs the presenter class to have a public no-argument constructor.
     */
    private fun <T : ViewModel> createViewModel(c: Class<T>): T {
        return ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        )[c]
    }

    private fun <T : ViewModel> createVm(model: T): T {
        // The factory returns the given instance, which is used only when the store has no
        // presenter of that class yet.
        val factory = object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                return model as VM
            }
        }
        return ViewModelProvider(this, factory)[model.javaClass]
    }

    abstract fun initView(view: View)


    override fun showBlank(tips: String?, isShowRetryBtn: Boolean) {
        initBlankView()
        blankView?.showBlank(tips, isShowRetryBtn)

    }

    /**
     * Runs once: after blankView is set, later calls return at once. The view is added hidden, so
     * showBlank decides when it appears.
     */
    private fun initBlankView() {
        if (blankView == null && context != null) {
            val v = view?.findViewById<ConstraintLayout>(R.id.customRootLayout)
            blankView = requireContext().run { EstBlankView(this) }
            val layoutParam = ConstraintLayout.LayoutParams(0, 0).apply {
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                height = 0
                width = 0
                startToStart = 0
                endToEnd = 0
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            blankView?.visibility = View.GONE
            v?.addView(blankView, layoutParam)
        }
    }

    /**
     * Same as initBlankView but with an image. It does nothing if a blank view already exists, so
     * call it before showBlank or setRetryOnclick.
     */
    fun initBlankView(@DrawableRes i: Int) {
        if (blankView == null && context != null) {
            val v = view?.findViewById<ConstraintLayout>(R.id.customRootLayout)
            blankView = requireContext().run { EstBlankView(this) }
            val layoutParam = ConstraintLayout.LayoutParams(0, 0).apply {
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                height = 0
                width = 0
                startToStart = 0
                endToEnd = 0
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            blankView?.visibility = View.GONE
            blankView?.setImage(i)
            v?.addView(blankView, layoutParam)
        }
    }

    open fun hideBlank() {
        blankView?.hideBlank()
    }

    open fun setRetryOnclick(onclickListener: View.OnClickListener) {
        initBlankView()
        blankView?.setOnReTryClickListener(onclickListener)
    }

    override fun showLoading(msg: String) {
        dialog.show(msg)
    }

    open fun hideLoading() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Delegates to the presenter's model, whose subscriptions are disposed when the presenter gets
     * onDestroy.
     */
    fun postDelayed(delay: Long, runnable: Runnable) {
        presenter.postDelayed(delay, runnable)
    }

    fun addDisposable(disposable: Disposable?) {
        presenter.addDisposable(disposable)
    }

    fun getRootGroupView(): ConstraintLayout? {
        return rootGroupView
    }

    fun setRootGroupView(rootGroupView: ConstraintLayout?) {
        this.rootGroupView = rootGroupView
    }

}
