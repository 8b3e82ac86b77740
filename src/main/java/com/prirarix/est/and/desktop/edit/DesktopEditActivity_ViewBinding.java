/*
 * Butter Knife binding for the desktop edit screen, built with the activity and its root view. The
 * constructor looks up the header, four text fields and the step button, stores them in the
 * activity's fields, and routes clicks on the step button and both header icons to the activity's
 * handlers. The clickable views are also kept here, so that unbind can detach their listeners and
 * clear every reference it set.
 */
package com.prirarix.est.and.desktop.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;
import com.prirarix.est.and.base.HeaderView;

public class DesktopEditActivity_ViewBinding<T extends DesktopEditActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are held here only so unbind can remove their listeners.
     */
    private View stepView;
    private View headerLeftView;
    private View headerRightView;

    @UiThread
    public DesktopEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequiredView lookup throws if the id is missing from the layout; the quoted
        // text names the field or method in that error message.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        target.mEtServerAddr = Utils.findRequiredViewAsType(source, R.id.et_server_addr, "field 'mEtServerAddr'", EditText.class);
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUsername'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        View button = Utils.findRequiredView(source, R.id.btn_step, "field 'mBtnStep' and method 'stepClick'");
        target.mBtnStep = Utils.castView(button, R.id.btn_step, "field 'mBtnStep'", Button.class);
        stepView = button;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // let through, so a fast double tap calls stepClick once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stepClick(v);
            }
        });
        headerLeftView = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClickHeaderLeft'");
        headerLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHeaderLeft(v);
            }
        });
        headerRightView = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClickHeaderRight'");
        headerRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHeaderRight(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeaderView = null;
        target.mEtServerAddr = null;
        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mEtRemark = null;
        target.mBtnStep = null;

        // Removing the listeners keeps the views from holding the activity through the anonymous
        // listeners after unbind.
        stepView.setOnClickListener(null);
        stepView = null;
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        this.target = null;
    }
}
