package com.bradetro.frame.utils.extend

import java.text.SimpleDateFormat
import unnamed.ResourceUtils

fun Float.toCustomDp(): Int =ResourceUtils.dp2px(this)

fun Int.toCustomDp(): Int =ResourceUtils.dp2px(this)

/**
 * The value is in cents: 1234 gives "34" here and "12" below; the cents part is zero-padded,
 * so 1205 gives "05".
 */
fun Int.toCustomMoneyPartDot(): String =String.format("%02d", this % 100)

fun Int.toCustomMoneyPartInt(): String =(this / 100).toString()

fun Int.toCustomMoney2Dot(): String =numTo2dot()

/**
 * Cents to two decimals: 1205 gives "12.05". Negative amounts come out like "-12.-5".
 */
fun Int.numTo2dot(): String =(this/100).toString()+"."+ String.format("%02d",this%100)

/**
 * Truncates to one decimal: 1299 gives "12.9".
 */
fun Int.numTo1dot(): String =(this/100).toString()+"."+ (this%100/10)

/**
 * Uses the default locale and time zone; the pattern is parsed on every call.
 */
fun Long.toCustomTimeFormat(format: String): String = SimpleDateFormat(format).format(this)

fun Long.toCustomTimeFormatYyyy(): String =SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this)
