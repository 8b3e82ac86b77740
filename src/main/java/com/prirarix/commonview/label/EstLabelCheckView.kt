/*
 * Builds a horizontal row with a title on the left and a toggle button on the right, with both
 * children inflated from a view-binding layout into this LinearLayout. The init block reads the
 * LabelView styled attributes once. It styles the title, records whether later titles are parsed
 * as HTML, and can add a bottom stroke background. After construction, callers reach the children
 * through the getters or use the setters, which only change the title text and the toggle's
 * checked state.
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
import android.widget.ToggleButton
import com.prirarix.est.commonview.R
import com.prirarix.est.commonview.databinding.EstWidgetCheckBinding

// 水平排布的View，左侧有标题，右侧是勾选框
class EstLabelCheckView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Inflated on first access, which happens at the first attribute read in init. Passing this as
   * parent adds the layout's children directly to the row.
   */
  private val bind: EstWidgetCheckBinding by lazy {
    EstWidgetCheckBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * Set only from the labLeftHtml attribute and read only by setLeftStr, so the initial XML title
   * is always shown as plain text.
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
    // A stroke width of zero or an absent width skips the line. Otherwise the bottom padding grows
    // by the width rounded to the nearest pixel before the StrokeDrawable background is set: 3.4px
    // adds 3 and 3.6px adds 4.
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

  fun getCheckView(): ToggleButton {
    return bind.toggleBtn
  }

  /**
   * When the HTML flag from the attributes is set, markup in str becomes styled text; otherwise
   * str is shown literally.
   */
  fun setLeftStr(str: String) {
    if (labTipHtml) {
      // 使用Html.fromHtml转换处理
      bind.tvLabelLeft.text = Html.fromHtml(str)
    } else {
      bind.tvLabelLeft.text = str
    }
  }

  fun setChecked(isCheck: Boolean) {
    bind.toggleBtn.isChecked = isCheck
  }

  fun isChecked(): Boolean {
    return bind.toggleBtn.isChecked
  }
}
