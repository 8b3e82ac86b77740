/*
 * ViewModel-based presenter that holds a lazily built model and a view set by attachView, and
 * clears the model's subscriptions when the lifecycle is destroyed.
 */
package com.bradetro.frame.base

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import unnamed.RxSchedulers
import java.util.concurrent.TimeUnit

/**
 * <pre>
 *     desc    : 公共BasePresenter
 * </pre>
 */
@Suppress("UNCHECKED_CAST")
open class EstKtBasePresenter<M : BaseModel, V : BaseView> : AndroidViewModel(AppHolder.getApplication()),
    EstKtBaseContract.IBaseP {
    val TAG = this::class.java.simpleName

    /**
     * Throws NullPointerException if TypeUtil returns null.
     */
    val model: M by lazy { (TypeUtil.getNewInstanceM(this, 0) as M?)!! }
    lateinit var ui: V

    override fun attachView(view: BaseView) {
        ui = view as V
    }

    override fun onStartFromFragment() {

    }

    /**
     * Runs the subclass hook, then disposes the model's subscriptions, then stops observing. This
     * access creates the model if it was never used.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.onDestroy()
        model.onCleared()
        owner.lifecycle.removeObserver(this)
    }

    open fun onDestroy(){

    }

    fun postDelayed(delay: Long, runnable: Runnable) {
        // The timer fires once after delay milliseconds; if the model is disposed before then, the
        // runnable never runs.
        model.addDisposable(Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainThread())
            .subscribe {
                runnable.run()
            })
    }

    fun addDisposable(disposable: Disposable?) {
        model.addDisposable(disposable)
    }
}
