/*
 * Builds a horizontal row with a title on the left and an EstNumberView on the right, both
 * inflated from a view-binding layout into this LinearLayout. Construction reads the LabelView
 * attributes a single time to style the title, record the HTML flag for setLeftStr, and optionally
 * pad the bottom and install a stroke background. The number view is exposed only through
 * getNumView, so all reads and writes of its value go through that returned view.
 */
package com.prirarix.commonview.label

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.prirarix.commonview.EstNumberView
import com.prirarix.est.commonview.R
import com.prirarix.est.commonview.databinding.EstWidgetNumBinding

// 水平排布的View，左侧有标题，右侧是数字输入框
class EstLabelNumView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Lazily inflated, so the first bind access inside init creates the children and attaches them
   * to this row.
   */
  private val bind: EstWidgetNumBinding by lazy {
    EstWidgetNumBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * False unless the labLeftHtml attribute says otherwise. Only setLeftStr consults it; the XML
   * title is never parsed.
   */
  private var labTipHtml: Boolean = false

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    var tipStr: String? = ""
    var strokeSize = 0f
    var strokeColor = 0
    if (attrs != null) {
      val ta = context.obtainStyledAttributes(attrs, R.styleable.LabelView)
      tipStr = ta.getString(R.styleable.LabelView_labLeft)
      if (ta.hasValue(R.styleable.LabelView_labLeftLineMax)) {
        val lineMax = ta.getInt(R.styleable.LabelView_labLeftLineMax, 1)
        bind.tvLabelLeft.maxLines = lineMax
        bind.tvLabelLeft.ellipsize = TextUtils.TruncateAt.END
      }
      if (ta.hasValue(R.styleable.LabelView_labLeftTextSize)) {
        bind.tvLabelLeft.setTextSize(
          TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.LabelView_labLeftTextSize, 14F)
        )
      }
      if (ta.hasValue(R.styleable.LabelView_labLeftSingleLine)) {
        val labLeftSingleLine = ta.getBoolean(R.styleable.LabelView_labLeftSingleLine, false)
        if (labLeftSingleLine) {
          bind.tvLabelLeft.setSingleLine()
        } else {
          bind.tvLabelLeft.setSingleLine(false)
        }
      }
      if (ta.hasValue(R.styleable.LabelView_labLeftHtml)) {
        labTipHtml = ta.getBoolean(R.styleable.LabelView_labLeftHtml, false)
      }
      if (ta.hasValue(R.styleable.LabelView_labLeftTextColor)) {
        bind.tvLabelLeft.setTextColor(
          ta.getColor(
            R.styleable.LabelView_labLeftTextColor, 0x999999
          )
        )
      }

      // 底部分隔线属性
      if (ta.hasValue(R.styleable.LabelView_labBottomStrokeWidth)) {
        strokeSize = ta.getDimension(R.styleable.LabelView_labBottomStrokeWidth, 0f)
      }
      if (ta.hasValue(R.styleable.LabelView_labBottomStrokeColor)) {
        strokeColor = ta.getColor(
          R.styleable.LabelView_labBottomStrokeColor, 0xff888888.toInt()
        )
      }
      ta.recycle()
    }
    bind.tvLabelLeft.text = (tipStr ?: "")
    // The stroke is added only when its width is nonzero. The width is rounded to whole pixels and
    // added to the bottom padding, so 2.5px reserves 3.
    if (strokeSize != 0f) {
      setPadding(
        paddingStart, paddingTop, paddingRight, paddingBottom + (strokeSize + 0.5).toInt()
      )
      background = StrokeDrawable(strokeColor, strokeSize)
    }
  }

  fun getLeftTextView(): TextView {
    return bind.tvLabelLeft
  }

  fun getNumView(): EstNumberView {
    return bind.numView
  }


  /**
   * With the HTML flag on, markup in str is parsed through Html.fromHtml; with it off, str is
   * assigned unchanged.
   */
  fun setLeftStr(str: String) {
    if (labTipHtml) {
      // 使用Html.fromHtml转换处理
      bind.tvLabelLeft.text = Html.fromHtml(str)
    } else {
      bind.tvLabelLeft.text = str
    }
  }
}
