/*
 * Adds itself as an observer of the owner's lifecycle on construction and removes itself at
 * onDestroy, so subclasses get lifecycle callbacks.
 */
package com.bradetro.frame.coroutine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class EstSimpleLifecycleObserver protected constructor(val owner: LifecycleOwner) :
    DefaultLifecycleObserver {
    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
    }
}
