/*
 * Fills a gesture guide view holder's title, detail and image fields from its item view, and
 * clears them again on unbind.
 */
package com.prirarix.est.and.desktop.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class GestureGuideAdapter$GestureGuideViewHolder_ViewBinding<T extends GestureGuideAdapter.GestureGuideViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GestureGuideAdapter$GestureGuideViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so an item layout missing any of these ids fails here rather than
    // later in onBindViewHolder.
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mIvGesture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDetail = null;
    target.mTvTitle = null;
    target.mIvGesture = null;

    this.target = null;
  }
}
