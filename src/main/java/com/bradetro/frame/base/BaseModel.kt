/*
 * Collects Rx subscriptions so that onCleared can dispose all of them together.
 */
package com.bradetro.frame.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * <pre>
 *     desc    : 基类Model
 * </pre>
 */
open class BaseModel {

    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    open fun onCleared() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    /**
     * Once the container is disposed, anything added later is disposed at once, so adding after
     * onCleared cancels the work right away.
     */
    fun addDisposable(disposable: Disposable?) {
        if (null != disposable) {
            compositeDisposable.add(disposable)
        }
    }

}
