/*
 * Static entry points that forward to the rich-text extension functions. Each returns the very
 * span it was given, modified in place.
 */
package com.bradetro.frame.utils.extend

import android.text.SpannableString
import android.text.style.ClickableSpan

object RichText {
    @JvmStatic
    fun changeRichColor(span: SpannableString, keyword: String, textColor: Int, repeat: Boolean = false,clothSpan: ClickableSpan?=null): SpannableString {
        return span.toRichColor(keyword, textColor, repeat,clothSpan)
    }

    @JvmStatic
    fun changeRichSize(span: SpannableString, keyword: String, fontPx : Int,repeat: Boolean = false,clothSpan: ClickableSpan?=null): SpannableString {
        return span.toRichSize(keyword,fontPx,repeat,clothSpan)
    }

    @JvmStatic
    fun changeRichBold(span: SpannableString, keyword: String, isBold : Boolean,repeat: Boolean = false,clothSpan: ClickableSpan?=null): SpannableString {
        return span.toRichBold(keyword,isBold,repeat,clothSpan)
    }
}
