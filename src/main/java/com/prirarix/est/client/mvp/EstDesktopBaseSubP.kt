/*
 * This base lifecycle-aware sub-presenter stores its LifecycleOwner in onCreate and owns one
 * CompositeDisposable for Rx work. Subclasses are attached as lifecycle observers. onDestroy
 * detaches the observer and clears the disposables, so a postDelayed timer that has not yet fired
 * is cancelled.
 */
package com.prirarix.est.client.mvp

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bradetro.frame.base.AppHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import unnamed.RxSchedulers

open class EstDesktopBaseSubP : DefaultLifecycleObserver {
    val TAG: String = javaClass.simpleName
    /**
     * This is set only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var owner: LifecycleOwner
    val application: Context
        get() = AppHolder.getApplication()

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun getCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.owner = owner
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        compositeDisposable.clear()
    }

    /**
     * Despite the parameter name, the delay is counted in milliseconds: 500 waits half a second.
     * The runnable then runs on the main thread.
     */
    fun postDelayed(delaySecond: Long, runnable: Runnable) {
        val disposable = Observable.timer(
            delaySecond,
            TimeUnit.MILLISECONDS
        )
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ aLong -> runnable.run() })
        compositeDisposable.add(disposable)
    }
}
