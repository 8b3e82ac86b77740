/*
 * Declares four mouse source modes as plain constants that carry no attached values.
 */
package com.prirarix.est.consts

enum class EstMouseSrcModeEnum {
    MOUSE_SRC_SHOW_CLIENT,

    MOUSE_SRC_UNKNOWN,

    MOUSE_SRC_HIDE_CLIENT,

    MOUSE_SRC_SHOW_SERVER
}
