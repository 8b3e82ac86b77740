/*
 * Runtime exception carrying a response code; the message also becomes the exception message.
 */
package com.bradetro.frame

class EstResponseException(val responseCode: Int, val responseMessage: String?) : RuntimeException(responseMessage) {
}
