package kotlinx.coroutines

import java.util.concurrent.Future

/*
 * The handlers that z1.kt registers (R8's names o and p; kotlinx-coroutines keeps its own private): they cancel
 * the future without interrupting it.
 */

/** Cancels the future when the continuation is cancelled (a null cause means it resumed normally). */
internal class o(private val future: Future<*>) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        // false lets a task that is already running finish; only one not yet started is stopped.
        if (cause != null) future.cancel(false)
    }
}

/** Cancels the future when the job completes, however it ends. */
internal class p(private val future: Future<*>) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        // Also runs on normal completion, where cancelling an already finished future changes
        // nothing.
        future.cancel(false)
    }
}
