/*
 * Styles occurrences of a keyword inside a SpannableString in place. Each function returns the
 * same instance so calls can be chained. Each one matches the keyword literally and styles only
 * the first match, or every match when repeat is true. If a ClickableSpan is given, it is attached
 * to each styled match. Any exception during matching or span setting is swallowed, so spans
 * applied before it stay.
 */
package com.bradetro.frame.utils.extend

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

/**
 * An empty keyword colours the whole string. A keyword that is absent leaves the string unchanged.
 * Example: in "pay 10 or 10" with keyword "10", repeat=false colours 4..6 only, while repeat=true
 * also colours 10..12.
 */
fun SpannableString.toRichColor(keyword: String, textColor: Int, repeat: Boolean = false, clothSpan: ClickableSpan?=null) =
    apply {
        if(keyword.isEmpty()){
            setSpan(ForegroundColorSpan(textColor),0,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if (!contains(keyword) || TextUtils.isEmpty(keyword)) return@apply
        else
            try {
                // Quoting makes regex characters literal, so "1.5" matches only "1.5" and not
                // "125".
                val matcher = Pattern.compile(Pattern.quote(keyword)).matcher(this)
                while (matcher.find()) {
                    val matchStart = matcher.start()
                    val matchEnd = matcher.end()
                    // With a click span, the extra UnderlineSpan subclass sets the paint to the
                    // link colour and turns the underline off for the matched range.
                    clothSpan?.let { setSpan(it, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ds.linkColor
                                ds.isUnderlineText = false
                            }
                        }, matchStart, matchEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)}
                    setSpan(ForegroundColorSpan(textColor), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Without repeat, the loop stops after the first match.
                    if (!repeat) {
                        break
                    }
                }
            } catch (ignore: Exception) {
            }
    }

/**
 * fontSize is in pixels, as AbsoluteSizeSpan's int constructor takes. Unlike toRichColor, an empty
 * keyword returns the string unchanged.
 */
fun SpannableString.toRichSize(keyword: String, fontSize: Int, repeat: Boolean = false, clothSpan: ClickableSpan?=null) =
    apply {
        if (!contains(keyword) || TextUtils.isEmpty(keyword)) return@apply
        else
            try {
                val matcher = Pattern.compile(Pattern.quote(keyword)).matcher(this)
                while (matcher.find()) {
                    val matchStart = matcher.start()
                    val matchEnd = matcher.end()
                    clothSpan?.let { setSpan(it, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    setSpan(AbsoluteSizeSpan(fontSize), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (!repeat) {
                        break
                    }
                }
            } catch (ignore: Exception) {
            }
    }

/**
 * isBold=false applies a NORMAL StyleSpan rather than leaving the match unstyled.
 */
fun SpannableString.toRichBold(keyword: String, isBold: Boolean, repeat: Boolean = false, clothSpan: ClickableSpan?=null) =
    apply {
        if (!contains(keyword) || TextUtils.isEmpty(keyword)) return@apply
        else
            try {
                val matcher = Pattern.compile(Pattern.quote(keyword)).matcher(this)
                while (matcher.find()) {
                    val matchStart = matcher.start()
                    val matchEnd = matcher.end()
                    clothSpan?.let { setSpan(it, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    setSpan(StyleSpan(if (isBold) Typeface.BOLD else Typeface.NORMAL), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (!repeat) {
                        break
                    }
                }
            } catch (ignore: Exception) {
            }
    }
