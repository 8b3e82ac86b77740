/*
 * Lets a caller ask whether the soft keyboard is active and switch the float bar's keyboard icon.
 */
package com.prirarix.est.client.mvp

interface KeyboardUiListener {

    fun uiIsSoftKeyboardActive(): Boolean

    fun uiOnSetFloatBarKeyboardIcon(switchOn: Boolean)

}
