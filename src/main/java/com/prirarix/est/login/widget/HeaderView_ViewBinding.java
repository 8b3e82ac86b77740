/*
 * Binder that looks up the header's title text and two icon views under a source view and stores
 * them in the header's fields. unbind clears them and refuses a second call.
 */
package com.prirarix.est.login.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class HeaderView_ViewBinding implements Unbinder {
  private HeaderView headerView;

  @UiThread
  public HeaderView_ViewBinding(HeaderView target) {
    this(target, target);
  }

  @UiThread
  public HeaderView_ViewBinding(HeaderView target, View source) {
    this.headerView = target;

    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderView target = this.headerView;
    // A null reference means unbind already ran, so a repeat call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.headerView = null;

    target.mTvHeaderTitle = null;
    target.mIvHeaderLeft = null;
    target.mIvHeaderRight = null;
  }
}
