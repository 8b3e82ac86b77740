/*
 * LiveData that delivers each value at most once: setValue raises a pending flag and every
 * registered observer is wrapped so the first delivery clears it. A new observer attaching later
 * therefore gets no replay, and with several observers only the one notified first receives the
 * value.
 */
package com.bradetro.frame.base;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: 防止多次设置value时
 */
public class EstSingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";
    private final AtomicBoolean pending = new AtomicBoolean(false);
    @MainThread
    public void call() {
        // Fires an event with no payload; observers receive null.
        setValue(null);
    }
    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Only a warning; the observer is still registered.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet consumes the flag atomically, so exactly one wrapper forwards each
                // value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}
