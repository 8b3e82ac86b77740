/*
 * Binds CommonToast's two view fields by id from the inflated root, and throws if either view is
 * missing or has the wrong type. unbind nulls both fields.
 */
package com.prirarix.est.and.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class CommonToast_ViewBinding<T extends CommonToast> implements Unbinder {
  protected T target;

  @UiThread
  public CommonToast_ViewBinding(T target, View source) {
    this.target = target;

    target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLLContainer'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLContainer = null;
    target.mTvContent = null;

    // Clearing target is what makes a second unbind throw IllegalStateException.
    this.target = null;
  }
}
