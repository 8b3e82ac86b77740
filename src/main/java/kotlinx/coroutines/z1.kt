/*
 * Registers handlers built from a Future on a continuation's cancellation or on a Job's
 * completion.
 */
package kotlinx.coroutines

import java.util.concurrent.Future

internal fun cancelFutureOnCancellation(continuation: CancellableContinuation<*>, future: Future<*>) {
    continuation.invokeOnCancellation(o(future))
}

internal fun Job.cancelFutureOnCompletion(future: Future<*>): DisposableHandle {
    return invokeOnCompletion(p(future))
}
