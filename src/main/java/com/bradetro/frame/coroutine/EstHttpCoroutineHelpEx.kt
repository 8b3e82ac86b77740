/*
 * Unwraps BaseResponse objects into their data and runs coroutines that catch their own failures.
 * A caught failure is logged, optionally shown as a toast, and then handed to a fail callback.
 * ViewModel.launch runs on viewModelScope and takes its toast defaults from the two global flags.
 * LifecycleOwner.launch builds a new Main-dispatcher scope per call and cancels it at the owner's
 * onDestroy. The other launchers default both toast flags to true.
 */
package com.bradetro.frame.coroutine

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradetro.frame.BaseResponse
import com.bradetro.frame.EstResponseException
import com.bradetro.frame.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Only ViewModel.launch uses these flags as defaults. A default is read at each call, so a change
 * affects later launches but not running ones.
 */
private var globalToastNetworkError = true

private var globalToastResponseError = true

fun setGlobalToastNetworkError(value: Boolean) {
    globalToastNetworkError = value
}

fun setGlobalToastResponseError(value: Boolean) {
    globalToastResponseError = value
}

/**
 * A failed response throws with its ret, or -1 when ret is null. A successful response with null
 * data also throws, with code -1.
 */
fun <T> BaseResponse<T>.check(): T {
    if (!this.isResponse) {
        throw EstResponseException(
            this.ret ?: -1,
            this.msg
        )
    }
    if (this.data == null) {
        throw EstResponseException(
            -1,
            "response data is null"
        )
    }
    return this.data!!
}

/**
 * Same failure rule as check, but a successful response may carry null data.
 */
fun <T> BaseResponse<T>.checkCanNull(): T? {
    if (!this.isResponse) {
        throw EstResponseException(
            this.ret ?: -1,
            this.msg
        )
    }
    return this.data
}

/**
 * Only the listed network exceptions produce a toast, and any other throwable shows nothing. For
 * HttpException, code 401 or 404 shows the code itself, while any other code, e.g. 500, shows a
 * generic message.
 */
fun checkToastNetWorkError(t: Throwable) {
    if (t is SocketTimeoutException) {
        ToastUtils.show("连接超时")
    } else if (t is ConnectException) {
        ToastUtils.show("连接超时")
    } else if (t is UnknownHostException) {
        ToastUtils.show("Host 错误")
    } else if (t is HttpException) {
        if (401 == t.code()) {
            ToastUtils.show("401")
        } else if (404 == t.code()) {
            ToastUtils.show("404")
        } else {
            ToastUtils.show("连接错误")
        }
    }
}

/**
 * Only EstResponseException produces a toast, which shows its responseMessage.
 */
fun checkToastResponseError(t: Throwable) {
    if (t is EstResponseException) {
        ToastUtils.show(t.responseMessage)
    }
}

/**
 * The job is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    fail: (t: Throwable) -> Unit = {},
    toastNetWorkError: Boolean = globalToastNetworkError,
    toastResponseError: Boolean = globalToastResponseError
): Job {
    return this.viewModelScope.safeLaunch(
        block = block,
        fail = fail,
        toastNetWorkError = toastNetWorkError,
        toastResponseError = toastResponseError
    )
}

/**
 * On failure the toasts and fail run first, and the result becomes null. So await() returns null
 * instead of throwing, while cancellation still propagates.
 */
fun <T> CoroutineScope.safeAsync(
    block: suspend () -> T,
    fail: (t: Throwable) -> Unit = {},
    toastNetWorkError: Boolean = true,
    toastResponseError: Boolean = true
): Deferred<T?> {
    return async {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            if (toastNetWorkError) {
                checkToastNetWorkError(e)
            }
            if (toastResponseError) {
                checkToastResponseError(e)
            }
            // If fail itself throws, that exception escapes the catch and fails the Deferred.
            fail(e)
            null
        }
    }
}

fun CoroutineScope.safeLaunch(
    block: suspend CoroutineScope.() -> Unit,
    fail: (t: Throwable) -> Unit = {},
    toastNetWorkError: Boolean = true,
    toastResponseError: Boolean = true
): Job {
    // Every other Throwable is caught, so a failure never reaches the scope's handler; cancellation
    // is rethrown without calling fail.
    return this.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("http", "e=$e")
            if (toastNetWorkError) {
                checkToastNetWorkError(e)
            }
            if (toastResponseError) {
                checkToastResponseError(e)
            }
            fail(e)
        }
    }
}

/**
 * Each call creates its own scope and registers its own observer. When the owner is destroyed, the
 * scope is closed, which cancels this job.
 */
fun LifecycleOwner.launch(
    block: suspend CoroutineScope.() -> Unit,
    fail: (t: Throwable) -> Unit = {},
    toastNetWorkError: Boolean = true,
    toastResponseError: Boolean = true
): Job {
    // Main dispatcher, so the block starts on the UI thread.
    val coroutineScope = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main)
    val job = coroutineScope.safeLaunch(
        block = block,
        fail = fail,
        toastNetWorkError = toastNetWorkError,
        toastResponseError = toastResponseError
    )
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            coroutineScope.close()
        }
    })
    return job
}

/**
 * Launches through the observer's owner, so the job ends when that owner is destroyed.
 */
fun EstSimpleLifecycleObserver.launch(
    block: suspend CoroutineScope.() -> Unit,
    fail: (t: Throwable) -> Unit = {},
    toastNetWorkError: Boolean = true,
    toastResponseError: Boolean = true
): Job {
    return owner.launch(
        block = block,
        fail = fail,
        toastNetWorkError = toastNetWorkError,
        toastResponseError = toastResponseError
    )
}
