/*
 * Builds a horizontal row with a title on the left and a content text on the right, sized by
 * layout weights. The init block reads the LabelView attributes once. It covers the texts, line
 * limits, compound images, text sizes and colours, visibility, weights and an optional bottom
 * stroke, then assigns both texts after the typed array is recycled. Later calls go through the
 * setters and getters, which change only text, colour, visibility, line limits or weights of the
 * two children. setLeftStr is the only setter that honours the HTML flag read at construction.
 */
package com.prirarix.commonview.label

import android.content.Context
import android.graphics.Canvas
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.bradetro.frame.utils.extend.setCustomLeftImage
import com.bradetro.frame.utils.extend.setCustomRightImage
import com.prirarix.est.commonview.R
import com.prirarix.est.commonview.databinding.EstWidgetLabelBinding
import unnamed.ResourceUtils

// 水平排布的View，左侧有标题，以及右侧有内容，可以放入文本

class EstLabelView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * The first access in init inflates the layout, passing this as parent so the two text views
   * become direct children of the row.
   */
  private val bind: EstWidgetLabelBinding by lazy {
    EstWidgetLabelBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * Holds the labLeft value, or stays empty without attributes. A missing attribute yields null,
   * which is shown as an empty title.
   */
  private var tipStr: String? = ""

  /**
   * Holds the labRight value under the same null-to-empty rule as the title.
   */
  private var contentStr: String? = ""

  private var labTipHtml: Boolean = false

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    var strokeSize = 0f
    var strokeColor = 0
    if (attrs != null) {
      val ta = context.obtainStyledAttributes(attrs, R.styleable.LabelView)
      tipStr = ta.getString(R.styleable.LabelView_labLeft)
      contentStr = ta.getString(R.styleable.LabelView_labRight)
      // Stretch only right-aligns the content text here; setStretch also changes the weights.
      if (ta.getBoolean(R.styleable.LabelView_labIsStretch, false)) {
        bind.tvLabelRight.gravity = Gravity.END
      }
      // Read without hasValue, so an absent attribute still calls setSingleLine(false) on the
      // content text.
      val singleLine = ta.getBoolean(R.styleable.LabelView_labRightSingleLine, false)
      if (singleLine) {
        bind.tvLabelRight.setSingleLine()
        bind.tvLabelRight.ellipsize = TextUtils.TruncateAt.END
      } else {
        bind.tvLabelRight.setSingleLine(false)
      }

      if (ta.hasValue(R.styleable.LabelView_labLeftLineMax)) {
        val lineMax = ta.getInt(R.styleable.LabelView_labLeftLineMax, 1)
        bind.tvLabelLeft.maxLines = lineMax
        bind.tvLabelLeft.ellipsize = TextUtils.TruncateAt.END
      }
      // getResourceId returns the -1 default when the attribute is missing, so -1 means no image
      // and the extension call is skipped.
      if (ta.getResourceId(R.styleable.LabelView_labRightImage, -1) != -1) {
        bind.tvLabelRight.setCustomRightImage(
          ta.getResourceId(R.styleable.LabelView_labRightImage, -1)
        )
        val padding = ta.getDimension(
          R.styleable.LabelView_labRightImagePadding, ResourceUtils.dp2px(12f).toFloat()
        )

        bind.tvLabelRight.compoundDrawablePadding = padding.toInt()

      }
      if (ta.getResourceId(R.styleable.LabelView_labLeftImage, -1) != -1) {
        bind.tvLabelLeft.setCustomLeftImage(
          ta.getResourceId(R.styleable.LabelView_labLeftImage, -1)
        )
        val padding = ta.getDimension(
          R.styleable.LabelView_labRightImagePadding, ResourceUtils.dp2px(12f).toFloat()
        )

        bind.tvLabelLeft.compoundDrawablePadding = padding.toInt()

      }
      if (ta.hasValue(R.styleable.LabelView_labRightTextSize)) {
        bind.tvLabelRight.setTextSize(
          TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.LabelView_labRightTextSize, 14F)
        )
      }
      if (ta.hasValue(R.styleable.LabelView_labLeftTextSize)) {
        bind.tvLabelLeft.setTextSize(
          TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.LabelView_labLeftTextSize, 14F)
        )
      }

      if (ta.hasValue(R.styleable.LabelView_labRightTextColor)) {
        bind.tvLabelRight.setTextColor(
          ta.getColor(
            R.styleable.LabelView_labRightTextColor, 0x212121
          )
        )
      }

      // Hiding the title also zeroes the content's left margin. Reassigning layoutParams makes the
      // margin change take effect.
      if (ta.hasValue(R.styleable.LabelView_labLeftGone)) {
        val gone = ta.getBoolean(R.styleable.LabelView_labLeftGone, true)
        if (gone) {
          bind.tvLabelLeft.visibility = View.GONE
          (bind.tvLabelRight.layoutParams as LayoutParams).leftMargin = 0
          bind.tvLabelRight.layoutParams = bind.tvLabelRight.layoutParams as LayoutParams

        } else {
          bind.tvLabelLeft.visibility = View.VISIBLE
        }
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

      // 标题设置权重比例
      val leftParams = bind.tvLabelLeft.layoutParams as LayoutParams
      // The title weight and its 16dp right margin apply only when labLeftWeight is given. The
      // weights split the row's leftover width in their ratio, so 0.38 against 0.62 gives the
      // title 38 percent.
      if (ta.hasValue(R.styleable.LabelView_labLeftWeight)) {
        leftParams.weight = ta.getFloat(R.styleable.LabelView_labLeftWeight, 0.38f)
        leftParams.rightMargin = ResourceUtils.dp2px(16f)
        bind.tvLabelLeft.layoutParams = leftParams
      }
      // Wrap mode drops the content's weight, so it takes only its text width and gets no leftover
      // space.
      if (ta.getBoolean(R.styleable.LabelView_labRightOnlyWrap, false)) {
        val rightParams = bind.tvLabelRight.layoutParams as LayoutParams
        rightParams.weight = 0f
        rightParams.width = LayoutParams.WRAP_CONTENT
        bind.tvLabelRight.layoutParams = rightParams
      } else {
        // 内容设置权重比例
        val rightParams = bind.tvLabelRight.layoutParams as LayoutParams
        // Without the attribute the content still receives weight 0.62.
        rightParams.weight = ta.getFloat(R.styleable.LabelView_labRightWeight, 0.62f)
        bind.tvLabelRight.layoutParams = rightParams
      }

      if (ta.hasValue(R.styleable.LabelView_labRightGone)) {
        val gone = ta.getBoolean(R.styleable.LabelView_labRightGone, false)
        if (gone) {
          bind.tvLabelRight.visibility = View.GONE

        } else {
          bind.tvLabelRight.visibility = View.VISIBLE
        }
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
    bind.tvLabelLeft.text = tipStr ?: ""
    bind.tvLabelRight.text = contentStr ?: ""
    // The width is rounded to the nearest pixel and added to the bottom padding before the
    // StrokeDrawable background is set: 1.2px adds 1.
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

  fun getRightTextView(): TextView {
    return bind.tvLabelRight
  }

  /**
   * Whitespace-only text counts as empty because the check uses isNullOrBlank.
   */
  fun isRightEmpty(): Boolean {
    return bind.tvLabelRight.text.isNullOrBlank()
  }

  fun getRightStr(): String {
    return bind.tvLabelRight.text.toString()
  }

  /**
   * Both texts are assigned as plain text, bypassing the HTML flag.
   */
  fun setContent(left: String, right: String) {
    bind.tvLabelLeft.text = left
    bind.tvLabelRight.text = right
  }

  /**
   * The ellipsis is set together with the limit so that text beyond lineMax lines ends in an
   * ellipsis.
   */
  fun setLabLeftLineMax(lineMax: Int) {
    bind.tvLabelLeft.maxLines = lineMax
    bind.tvLabelLeft.ellipsize = TextUtils.TruncateAt.END
  }

  fun setLabLeftTextColor(color: Int) {
    bind.tvLabelLeft.setTextColor(color)
  }

  /**
   * Hiding zeroes the content's left margin. Showing again does not restore the margin.
   */
  fun setLabRightGone(gone: Boolean) {
    if (gone) {
      bind.tvLabelRight.visibility = View.GONE
      (bind.tvLabelRight.layoutParams as LayoutParams).leftMargin = 0
      bind.tvLabelRight.layoutParams = bind.tvLabelRight.layoutParams as LayoutParams

    } else {
      bind.tvLabelRight.visibility = View.VISIBLE
    }
  }


  fun setLabRightTextColor(color: Int) {
    bind.tvLabelRight.setTextColor(color)
  }

  /**
   * Only the title setter checks the HTML flag from the attributes; when it is set, markup is
   * parsed.
   */
  fun setLeftStr(str: String) {
    if (labTipHtml) {
      bind.tvLabelLeft.text = Html.fromHtml(str)
    } else {
      bind.tvLabelLeft.text = str
    }
  }

  fun setRightStr(rightStr: String) {
    bind.tvLabelRight.text = rightStr
  }

  /**
   * The defaults give the title four times the content's share of leftover width and align the
   * content to the end. Only weights and gravity change; widths stay as inflated.
   */
  fun setStretch(
    leftWeight: Float = 0.8f, rightWeight: Float = 0.2f,
    rightGravity: Int = Gravity.END
  ) {
    bind.tvLabelRight.gravity = rightGravity
    val rightParams = bind.tvLabelRight.layoutParams as LayoutParams
    rightParams.weight = rightWeight
    bind.tvLabelRight.layoutParams = rightParams
    val leftParams = bind.tvLabelLeft.layoutParams as LayoutParams
    leftParams.weight = leftWeight
    bind.tvLabelLeft.layoutParams = leftParams
  }

  /**
   * The resource overload resolves the string through the TextView, so an invalid id fails there.
   */
  fun setRightStr(@StringRes resId: Int) {
    bind.tvLabelRight.setText(resId)
  }


  /**
   * Draws normally, then writes a debug log line on each pass.
   */
  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    Log.d("jdoe", "++++++++++++")
  }

  /**
   * Calls the default onDraw, then logs a debug line.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    Log.d("jdoe", "------------")
  }
}
