/*
 * Connects the dialog's annotated view fields to views found by id in a source view and clears
 * them again on unbind. The constructor looks up all nine views, and every lookup is required, so
 * a missing id or a wrong type fails with the field's name in the message. unbind() nulls every
 * field and then the stored target, so a second call throws.
 */
package com.prirarix.est.and.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

/**
 * Generic over the target type so the same binding also serves subclasses of the dialog.
 */
public class UpdateTipsDialog_ViewBinding<T extends UpdateTipsDialog> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the dialog's content view is set, because the ids are searched
   * for in source.
   */
  @UiThread
  public UpdateTipsDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mContainer'");
    target.mTvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvUpdateTitle'", TextView.class);
    target.mTvUpdateSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_sub_title, "field 'mTvUpdateSubTitle'", TextView.class);
    target.mBtnUpdateNow = Utils.findRequiredViewAsType(source, R.id.ib_update_now, "field 'mBtnUpdateNow'", TextView.class);
    target.mBtnUpdateLater = Utils.findRequiredViewAsType(source, R.id.ib_update_later, "field 'mBtnUpdateLater'", TextView.class);
    target.mLayoutDetailsContainer = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'mLayoutDetailsContainer'", LinearLayout.class);
    target.mViewSplit = Utils.findRequiredView(source, R.id.view_split_btn, "field 'mViewSplit'");
    target.mLayoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'mLayoutBtn'", ViewGroup.class);
    target.mTvForceTips = Utils.findRequiredViewAsType(source, R.id.tv_force_tips, "field 'mTvForceTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mTvUpdateTitle = null;
    target.mTvUpdateSubTitle = null;
    target.mBtnUpdateNow = null;
    target.mBtnUpdateLater = null;
    target.mLayoutDetailsContainer = null;
    target.mViewSplit = null;
    target.mLayoutBtn = null;
    target.mTvForceTips = null;

    this.target = null;
  }
}
