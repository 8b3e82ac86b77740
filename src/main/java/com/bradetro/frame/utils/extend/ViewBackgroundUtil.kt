/*
 * Replaces a view's background with a GradientDrawable that has rounded corners and an optional
 * fill and stroke. Radii given as separate floats are converted from dp. The file also holds a
 * string lookup and wrappers that set a TextView's compound images through TextImageUtils.
 */
package com.bradetro.frame.utils.extend

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import unnamed.TextImageUtils

// true hides the view, false shows it
fun View.visibleEnable(enable: Boolean) {
    // GONE also removes the view from layout, not just from sight.
    this.visibility = if (enable) View.GONE else View.VISIBLE
}

/**
 * The old fill is kept only when the background is a ColorDrawable with a non-zero colour. Any
 * other background gives an unfilled drawable. radius is in dp.
 */
fun View.setCorner(radius: Float) {
    val drawable = GradientDrawable()
    val color = (this.background as? ColorDrawable)?.color ?: 0
    if (color != 0) drawable.setColor(color)
    drawable.cornerRadius = radius.toCustomDp().toFloat()
    this.background = drawable
}

/**
 * color is a resource ID resolved through ContextCompat, and the previous background colour is
 * discarded.
 */
fun View.setCorner(@ColorRes color: Int, radius: Float) {
    val drawable = GradientDrawable()
    drawable.setColor(ContextCompat.getColor(context, color))
    drawable.cornerRadius = radius.toCustomDp().toFloat()
    this.background = drawable
}

/**
 * Both the stroke width and the radius are converted from dp. For example, setCorner(line, white,
 * 1f, 5f) draws a 1dp outline with 5dp corners.
 */
fun View.setCorner(@ColorRes line: Int, @ColorRes fill: Int, lineDp: Float, cornerDp: Float) {
    val drawable = GradientDrawable()
    drawable.setColor(ContextCompat.getColor(context, fill))
    drawable.cornerRadius = cornerDp.toCustomDp().toFloat()
    drawable.setStroke(lineDp.toCustomDp(), ContextCompat.getColor(context, line))
    this.background = drawable
}

fun View.setCorner(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    val drawable = GradientDrawable()
    val color = (this.background as? ColorDrawable)?.color ?: 0
    if (color != 0) drawable.setColor(color)
    // cornerRadii takes x,y pairs in top-left, top-right, bottom-right, bottom-left order.
    // Repeating each value makes every corner circular.
    drawable.cornerRadii = floatArrayOf(
        topLeft.toCustomDp().toFloat(),
        topLeft.toCustomDp().toFloat(),
        topRight.toCustomDp().toFloat(),
        topRight.toCustomDp().toFloat(),
        bottomRight.toCustomDp().toFloat(),
        bottomRight.toCustomDp().toFloat(),
        bottomLeft.toCustomDp().toFloat(),
        bottomLeft.toCustomDp().toFloat()
    )
    this.background = drawable
}

/**
 * The radii are used unconverted, so they are in pixels. They are taken as x,y pairs per corner,
 * in the same order as above.
 */
fun View.setCorner(radius: FloatArray) {
    val drawable = GradientDrawable()
    val color = (this.background as? ColorDrawable)?.color ?: 0
    if (color != 0) drawable.setColor(color)
    drawable.cornerRadii = radius
    this.background = drawable
}

fun View.getString(@StringRes id: Int): String {
    return context.getString(id)
}

/**
 * These wrappers delegate to TextImageUtils with the TextView and a drawable resource, one per
 * side. setCustomImageNone calls its clear method.
 */
fun TextView.setCustomRightImage(@DrawableRes resid:Int){
    TextImageUtils.setTextRightImage(this,resid)
}

fun TextView.setCustomLeftImage(@DrawableRes resid:Int){
    TextImageUtils.setTextLeftImage(this,resid)
}

fun TextView.setCustomTopImage(@DrawableRes resid:Int){
    TextImageUtils.setTextTopImage(this,resid)
}

fun TextView.setCustomBottomImage(@DrawableRes resid:Int){
    TextImageUtils.setTextBottomImage(this,resid)
}

fun TextView.setCustomImageNone(){
    TextImageUtils.clearDrawImage(this)
}
