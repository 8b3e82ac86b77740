/*
 * Draws one horizontal line along the bottom edge of the canvas it is given, using an anti-aliased
 * stroke paint built in the constructor from the given colour and width.
 */
package com.prirarix.commonview.label

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable

/**
 * 作用：描边框的底部分隔线
 */
class StrokeDrawable(color: Int, width: Float) : Drawable() {
    private lateinit var mPaint: Paint

    private fun update(color: Int, width: Float) {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.color = color
        mPaint.strokeWidth = width
    }

    init {
        update(color, width)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    override fun getOpacity() = 0

    override fun draw(canvas: Canvas) {
        // Moves the line up by half the stroke width so its whole thickness stays inside the
        // canvas; for example, height 100 and width 4 give y = 98.
        val y = canvas.height.toFloat() - mPaint.strokeWidth / 2
        val x = canvas.width.toFloat()
        canvas.drawLine(0f, y, x, y, mPaint)
    }
}
