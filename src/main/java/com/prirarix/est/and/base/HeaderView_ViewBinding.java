/*
 * Binds HeaderView's title and its left and right icon fields by id within the inflated header,
 * and throws if any view is missing or has the wrong type. unbind nulls all three fields and
 * clears target, so a second call throws IllegalStateException. After unbinding, HeaderView's
 * setters do nothing because of their null checks.
 */
package com.prirarix.est.and.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class HeaderView_ViewBinding<T extends HeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeaderTitle = null;
    target.mIvHeaderLeft = null;
    target.mIvHeaderRight = null;

    this.target = null;
  }
}
