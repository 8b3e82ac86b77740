/*
 * These are the callbacks a view implements to learn of connection success, a failure message or a
 * screen lock.
 */
package com.prirarix.est.client.mvp

import com.bradetro.frame.base.BaseView

interface EstConnectView : BaseView {
    fun estConnectSuccess()
    fun estConnectError(msg: String)
    fun estLockScreen()
}
