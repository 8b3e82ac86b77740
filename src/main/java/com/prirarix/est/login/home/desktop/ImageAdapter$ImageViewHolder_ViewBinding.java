package com.prirarix.est.login.home.desktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

/**
 * @generated
 */
public class ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ImageViewHolder target;

  @UiThread
  public ImageAdapter$ImageViewHolder_ViewBinding(ImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLLContainer'", LinearLayout.class);
    target.mIvOS = Utils.findRequiredViewAsType(source, R.id.iv_os, "field 'mIvOS'", ImageView.class);
    target.mTvImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_sub_title, "field 'mTvImageTitle'", TextView.class);
    target.mTvImageSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_os_title, "field 'mTvImageSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLContainer = null;
    target.mIvOS = null;
    target.mTvImageTitle = null;
    target.mTvImageSubTitle = null;
  }
}
