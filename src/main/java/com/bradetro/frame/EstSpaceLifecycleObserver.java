package com.bradetro.frame;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * @Description:生命周期
 */
public interface EstSpaceLifecycleObserver extends DefaultLifecycleObserver {
}
