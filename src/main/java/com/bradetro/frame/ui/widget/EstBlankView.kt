/*
 * Shows an empty-state panel with an image, a tip text and a retry button, all inflated into the
 * view itself. The three-argument constructor touches the lazy binding, so the child views exist
 * before any setter runs. showBlank and showBlankAndRetry make the whole panel visible, and
 * hideBlank removes it from layout. The setters only change the child views and leave the panel's
 * visibility alone.
 */
package com.bradetro.frame.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.bradetro.frame.R
import com.bradetro.frame.databinding.WidgetBlankBinding
import com.bradetro.frame.utils.extend.setCorner

class EstBlankView : FrameLayout {
    /**
     * attachToRoot is true, so inflating adds the layout as this FrameLayout's child. Every method
     * reads the views through this binding.
     */
    private val bind by lazy {
        WidgetBlankBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, i: Int) :super(context, attr, i){
        // Gives the retry button a white fill, a 1dp outline in strike_focus colour and 5dp
        // corners.
        bind.tvBlankRetry.setCorner(R.color.strike_focus, android.R.color.white,1f,5f)
    }

    fun setImage(@DrawableRes resid: Int){
        bind.ivBlank.setImageResource(resid)
    }

    fun setImage(drawable: Drawable){
        bind.ivBlank.setImageDrawable(drawable)
    }

    fun setTip(tip: String){
        bind.tvBlankTip.text = tip
    }

    fun setOnReTryClickListener(listener: OnClickListener) {
        bind.tvBlankRetry.setOnClickListener(listener)
    }

    fun hideBlank(){
        visibility = GONE
    }

    /**
     * A null tip keeps the previous text. Because retry defaults to false, a bare showBlank()
     * hides the retry button.
     */
    fun showBlank(tip : String? = null, retry : Boolean = false){
        visibility = VISIBLE
        tip?.let { bind.tvBlankTip.text = it }
        if (retry) bind.tvBlankRetry.visibility = VISIBLE else bind.tvBlankRetry.visibility = GONE
    }

    /**
     * Changes visibility only. The retry button keeps whatever visibility an earlier showBlank
     * left it with.
     */
    fun showBlankAndRetry(){
        visibility = VISIBLE
    }

}
