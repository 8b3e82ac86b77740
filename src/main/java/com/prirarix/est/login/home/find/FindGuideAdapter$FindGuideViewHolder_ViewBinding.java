package com.prirarix.est.login.home.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

/**
 * @generated
 */
public class FindGuideAdapter$FindGuideViewHolder_ViewBinding implements Unbinder {
  private FindGuideAdapter.FindGuideViewHolder target;

  @UiThread
  public FindGuideAdapter$FindGuideViewHolder_ViewBinding(
      FindGuideAdapter.FindGuideViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGuideAdapter.FindGuideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImage = null;
  }
}
