/*
 * Connects the fragment's two ViewStub fields to the views with ids vs_guard and vs_desktop. The
 * constructor looks each one up as a required view of type ViewStub, and unbind clears both fields
 * again.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class DesktopFragment_ViewBinding implements Unbinder {
    private DesktopFragment target;

    @UiThread
    public DesktopFragment_ViewBinding(DesktopFragment target, View source) {
        this.target = target;

        target.mViewStubGuard = Utils.findRequiredViewAsType(source, R.id.vs_guard, "field 'mViewStubGuard'", ViewStub.class);
        target.mViewStubDesktops = Utils.findRequiredViewAsType(source, R.id.vs_desktop, "field 'mViewStubDesktops'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DesktopFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewStubGuard = null;
        target.mViewStubDesktops = null;
    }
}
