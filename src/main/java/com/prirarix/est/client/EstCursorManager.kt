/*
 * Holds one shared cursor state for the client and reports which mouse source mode it is in. The
 * three checks compare the state's mode by identity with enum constants, and the two setters
 * switch it between hiding and showing the client mouse.
 */
package com.prirarix.est.client

import com.prirarix.est.client.est.EstSpiceCursorState
import com.prirarix.est.consts.EstMouseSrcModeEnum

object EstCursorManager {
    var cursorState = EstSpiceCursorState()

    /**
     * Calls destory on the state but does not replace the cursorState object.
     */
    fun clear() {
        cursorState.destory()
    }

    //客户端鼠标
    val isClientMouse: Boolean
        get() = cursorState.cursorState === EstMouseSrcModeEnum.MOUSE_SRC_SHOW_CLIENT

    //服务器端鼠标
    val isServerMouse: Boolean
        get() = cursorState.cursorState === EstMouseSrcModeEnum.MOUSE_SRC_SHOW_SERVER

    //隐藏客户端正常鼠标
    val isHideClientMouse: Boolean
        get() = cursorState.cursorState === EstMouseSrcModeEnum.MOUSE_SRC_HIDE_CLIENT

    fun setStatusHideClientMouse() {
        cursorState.cursorState = EstMouseSrcModeEnum.MOUSE_SRC_HIDE_CLIENT
    }

    fun setStatusShowClientMouse() {
        cursorState.cursorState = EstMouseSrcModeEnum.MOUSE_SRC_SHOW_CLIENT
    }
}
