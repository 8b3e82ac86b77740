/*
 * One-shot wait and notify gate built on a fair ReentrantLock and its condition; initLock must
 * create them before either call does anything. waitCondition blocks until a notifyCondition that
 * comes after the wait began. A notify sent while nobody waits is remembered once in
 * pendingSignal, so the next waiter returns at once. The generation counter lets waiters tell a
 * real notify from a spurious wakeup.
 */
package com.prirarix.est.client

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

object EstWaitLock {
    private var lock: Lock? = null
    private var condition: Condition? = null
    private var generation = 0L
    private var pendingSignal = false
    private var waiters = 0

    /**
     * Creates the lock and condition only on the first call, so later calls keep existing waiters
     * on the same condition.
     */
    fun initLock() {
        if (lock == null) {
            lock = ReentrantLock(true)
        }
        if (lock != null && condition == null) {
            condition = lock!!.newCondition()
        }
    }

    fun notifyCondition() {
        if (lock != null) {
            try {
                lock!!.lock()
                if (condition != null) {
                    // With waiters present, the generation bump releases all of them. With none,
                    // only one future wait is released early, and repeated notifies do not stack.
                    if (waiters == 0) pendingSignal = true else generation++
                    condition!!.signalAll()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                lock!!.unlock()
            }
        }
    }

    fun waitCondition() {
        if (lock != null) {
            try {
                lock!!.lock()
                if (condition != null) {
                    if (pendingSignal) {
                        pendingSignal = false
                    } else {
                        val gen = generation
                        waiters++
                        try {
                            // Loops until generation has moved past the value seen on entry, so a
                            // spurious wakeup goes back to waiting.
                            while (gen == generation) condition!!.await()
                        } finally {
                            waiters--
                        }
                    }
                }
            } catch (e: InterruptedException) {
                // An interrupt ends the wait without a notify. The exception is printed, not
                // rethrown, so the caller cannot tell it from a normal return.
                e.printStackTrace()
            } finally {
                lock!!.unlock()
            }
        }
    }
}
