/*
 * A toggleable key cell. It has a small indicator image pinned bottom-centre that switches between
 * the selected and unselected drawables as isChecked flips. Label text and an icon are each added
 * lazily on their first set call, both centred, so a cell can show text, an icon or both. The
 * indicator is added first in init, so later children are drawn over it. The SoftKeyboardExtraKey
 * it holds is exposed through SuperSoftKeyboardItemView.
 */
package com.prirarix.est.and.input.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.est.and.R;
import com.prirarix.est.and.input.SoftKeyboardExtraKey;
import com.prirarix.est.and.util.ResourceUtils;

public class SoftKeyboardContrlItemView extends FrameLayout implements SuperSoftKeyboardItemView {
  Context mContext;
  TextView mTvContent;
  ImageView mIvContent;
  ImageView mIvSelect;
  SoftKeyboardExtraKey softKeyboardExtraKey;
  /**
   * Shown only through mIvSelect's drawable; starts false, matching the unselect image set in
   * init.
   */
  boolean isChecked;

  public SoftKeyboardContrlItemView(Context context) {
    this(context, null);
  }

  public SoftKeyboardContrlItemView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public SoftKeyboardContrlItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    init();
  }

  private void init() {
    setBackground(ResourceUtils.getDrawable(mContext, R.drawable.selector_soft_keyboard_item));
    // Indicator sized from dimens and lifted from the bottom edge by a margin.
    mIvSelect = new ImageView(mContext);
    mIvSelect.setImageResource(R.drawable.soft_keyboard_item_unselect);
    int selectWidth =
        ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_select_width);
    int selectHeight =
        ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_select_height);
    LayoutParams layoutParams =
        new LayoutParams(selectWidth, selectHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    layoutParams.bottomMargin =
        ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_select_bottom_margin);
    mIvSelect.setLayoutParams(layoutParams);
    addView(mIvSelect);
  }

  /**
   * Two calls return the cell to unchecked; each call also updates the indicator image.
   */
  public void checkReverse() {
    isChecked = !isChecked;
    int imageResource =
        isChecked ? R.drawable.soft_keyboard_item_selected : R.drawable.soft_keyboard_item_unselect;
    mIvSelect.setImageResource(imageResource);
  }

  /**
   * Forces unchecked whatever the current state.
   */
  public void resetChecked() {
    isChecked = false;
    mIvSelect.setImageResource(R.drawable.soft_keyboard_item_unselect);
  }

  public boolean isChecked() {
    return isChecked;
  }

  @Override
  public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
    return this.softKeyboardExtraKey;
  }

  public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey softKeyboardExtraKey) {
    this.softKeyboardExtraKey = softKeyboardExtraKey;
  }

  /**
   * Colour and size are set only when the TextView is created. MATCH_PARENT height with centre
   * gravity centres the text vertically across the cell.
   */
  public void setText(String text) {
    if (mTvContent == null) {
      mTvContent = new TextView(mContext);
      mTvContent.setTextColor(
          ResourceUtils.getColor(mContext,R.color.white));
      mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_content_size));
      mTvContent.setGravity(Gravity.CENTER);
      FrameLayout.LayoutParams layoutParams =
          new LayoutParams(
              LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
      mTvContent.setLayoutParams(layoutParams);
      addView(mTvContent);
    }
    mTvContent.setText(text);
  }

  /**
   * The icon uses the extra-item icon dimens; later calls only swap the drawable and keep the
   * first size.
   */
  public void setImage(@DrawableRes int resId) {
    if (mIvContent == null) {
      mIvContent = new ImageView(mContext);
      int imageWidth =
          ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_extra_item_icon_width);
      int imageHeight =
          ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_extra_item_icon_height);
      FrameLayout.LayoutParams layoutParams =
          new LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
      mIvContent.setLayoutParams(layoutParams);
      addView(mIvContent);
    }

    mIvContent.setImageResource(resId);
  }
}
