/*
 * A Toolbar that inflates its own layout with back, title and right views. On construction it
 * reads an optional title from the CustomToolBar styleable. It also wires the back view to finish
 * the host Activity. Public setters then replace the title, the back icon, the click listeners or
 * the back view's left padding.
 */
package com.bradetro.frame.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toolbar
import com.bradetro.frame.R
import com.bradetro.frame.databinding.WidgetToolbarBinding
import com.bradetro.frame.utils.extend.setCustomLeftImage
import com.bradetro.frame.utils.extend.toCustomDp

class EstCustomToolBar : Toolbar {
    private val bind by lazy {
        WidgetToolbarBinding.inflate(LayoutInflater.from(context),this,true)
    }

    /**
     * Exposes the back view so callers can style it directly. The getter reads through the binding
     * each time.
     */
    val tvBack: TextView get() = bind.tvBack

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, i: Int) :super(context, attr, i){
        // The defStyleAttr i is passed through so theme defaults apply. The array is recycled once
        // the title has been read.
        val array = context.obtainStyledAttributes(attr, R.styleable.CustomToolBar, i, 0)
        if (array.hasValue(R.styleable.CustomToolBar_title)) {
            val tiChar = array.getString(R.styleable.CustomToolBar_title)
            bind.tvTitle.text = tiChar
        }
        array.recycle()
        // This is the default back action. If the context is not an Activity, the tap does
        // nothing. setBackListener replaces this listener.
        bind.tvBack.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun setCustomTitle(str : String){
        bind.tvTitle.text = str
    }

    fun setImage(resid: Int){
        bind.tvBack.setCustomLeftImage(resid)
    }

    fun setBackListener(listener : OnClickListener){
        bind.tvBack.setOnClickListener(listener)
    }

    fun setRightListener(listener : OnClickListener){
        bind.tvRight.setOnClickListener(listener)
    }

    /**
     * i is in dp and is converted to pixels. The back view's other three paddings are kept.
     */
    fun setPaddingLeft(i : Int){
        bind.tvBack.setPadding(i.toCustomDp(),bind.tvBack.paddingTop,bind.tvBack.paddingRight,bind.tvBack.paddingBottom)
    }
}
