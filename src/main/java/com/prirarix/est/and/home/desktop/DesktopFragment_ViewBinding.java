/*
 * Looks up the two ViewStubs by id in the given view and assigns them to the fragment's fields,
 * failing if either is missing or has the wrong type. unbind clears both fields and the target.
 */
package com.prirarix.est.and.home.desktop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class DesktopFragment_ViewBinding<T extends DesktopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DesktopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewStubGuard = Utils.findRequiredViewAsType(source, R.id.vs_guard, "field 'mViewStubGuard'", ViewStub.class);
    target.mViewStubDesktops = Utils.findRequiredViewAsType(source, R.id.vs_desktop, "field 'mViewStubDesktops'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewStubGuard = null;
    target.mViewStubDesktops = null;

    this.target = null;
  }
}
