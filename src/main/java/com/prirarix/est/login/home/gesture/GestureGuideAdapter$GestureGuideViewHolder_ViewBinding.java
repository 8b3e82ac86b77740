/*
 * Fills a GestureGuideViewHolder's image and two text fields from its item view, and clears them
 * again in unbind. Each lookup throws if the id is missing from the row layout or names a
 * different view type, so layout and holder must match. No click listeners are set, so unbind only
 * nulls fields.
 */
package com.prirarix.est.login.home.gesture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class GestureGuideAdapter$GestureGuideViewHolder_ViewBinding implements Unbinder {
  private GestureGuideAdapter.GestureGuideViewHolder viewHolder;

  @UiThread
  public GestureGuideAdapter$GestureGuideViewHolder_ViewBinding(
      GestureGuideAdapter.GestureGuideViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;

    viewHolder.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    viewHolder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    viewHolder.mIvGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mIvGesture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureGuideAdapter.GestureGuideViewHolder viewHolder = this.viewHolder;
    // Guards against a second unbind, which would find viewHolder already null.
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder = null;

    viewHolder.mIvGesture = null;
    viewHolder.mTvTitle = null;
    viewHolder.mTvDetail = null;
  }
}
