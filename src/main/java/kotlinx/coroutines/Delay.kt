/*
 * Builds delay on scheduleResumeAfterDelay, which implementers must supply, by suspending
 * cancellably; invokeOnTimeout delegates to DefaultDelay unless overridden.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

interface Delay {
    suspend fun delay(timeMillis: Long) {
        // Zero or negative times return at once without suspending.
        if (timeMillis <= 0) return
        suspendCancellableCoroutine<Unit> { scheduleResumeAfterDelay(timeMillis, it) }
    }

    fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle = DefaultDelay.invokeOnTimeout(timeMillis, block, context)

    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
