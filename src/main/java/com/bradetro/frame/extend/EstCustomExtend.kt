/*
 * Wraps a coroutine ticker channel in a cold Flow that counts ticks.
 */
package com.bradetro.frame.extend

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 按ticker的节拍依次发出 1, 2, 3 ...
 */
@ExperimentalCoroutinesApi
fun customFlowInterval(delayMillis: Long, initialDelayMillis: Long): Flow<Long> =
    flow {
        val channel = ticker(delayMillis, initialDelayMillis)
        var number = 0L
        channel.consumeEach {
            // Pre-increment makes the first tick emit 1, not 0, and each collection starts its own
            // ticker and count.
            emit(++number)
        }
    }
