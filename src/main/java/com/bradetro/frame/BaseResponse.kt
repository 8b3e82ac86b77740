/*
 * Holds a server reply: status code, payload, encrypt flag and message. Success means ret is 0 or
 * 200.
 */
package com.bradetro.frame

class BaseResponse<T> {
    //0 正确
    //200 正确
    var ret: Int? = null
    var data: T? = null
    var isEncrypt: Int? = null
    var msg: String? = null

    /**
     * A null ret counts as failure, so isHttpError is then true.
     */
    val isHttpSuccess: Boolean
        get() = if (ret != null && (ret == 0 || ret == 200)) {
            true
        } else {
            false
        }

    val isResponse: Boolean
        get() = isHttpSuccess

    val isHttpError: Boolean
        get() = if (isHttpSuccess) {
            false
        } else {
            true
        }

    override fun toString(): String {
        return "BaseResponse(ret=$ret, data=$data, isEncrypt=$isEncrypt, msg=$msg)"
    }

}
