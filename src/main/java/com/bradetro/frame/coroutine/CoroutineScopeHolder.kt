/*
 * Exposes a CoroutineContext as a CoroutineScope that can be closed, where closing cancels that
 * context's Job and every coroutine started in it.
 */
package com.bradetro.frame.coroutine

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHolder(private val context: CoroutineContext) : Closeable,
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        coroutineContext.cancel()
    }
}
