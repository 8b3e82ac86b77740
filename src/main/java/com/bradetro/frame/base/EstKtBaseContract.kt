/*
 * Declares the presenter contract: a lifecycle observer that gets a view attached and a fragment
 * start hook.
 */
package com.bradetro.frame.base

import com.bradetro.frame.EstSpaceLifecycleObserver

/**
 * description: 基础规范
 */
interface EstKtBaseContract {

    interface IBaseP : EstSpaceLifecycleObserver {
        fun attachView(view: BaseView)

        fun onStartFromFragment()
    }
}
