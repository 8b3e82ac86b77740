/*
 * Butter Knife binding for ModifyPasswdActivity. The constructor fills the header, the confirm
 * button and the three password fields from the source view. It routes clicks on the confirm
 * button and the left header icon to onButton and onClickHeaderLeft through debouncing listeners.
 * The two clicked views are kept so unbind can detach their listeners after nulling the activity's
 * fields; a second unbind throws.
 */
package com.prirarix.est.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.widget.HeaderView;

public class ModifyPasswdActivity_ViewBinding implements Unbinder {
  private ModifyPasswdActivity target;

  private View confirmButtonView;

  private View headerLeftView;

  @UiThread
  public ModifyPasswdActivity_ViewBinding(ModifyPasswdActivity target) {
    // Looks the ids up in the window's decor view, so any missing required view makes construction
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswdActivity_ViewBinding(final ModifyPasswdActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    // Found untyped first because this view is both the button field and the onButton click
    // target, and unbind needs the raw view.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'button' and method 'onButton'");
    target.button = Utils.castView(view, R.id.confirm_btn, "field 'button'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton(p0);
      }
    });
    // The password fields have no listeners; onButton reads their text directly.
    target.mMfPasswdOld = Utils.findRequiredViewAsType(source, R.id.mf_passwd_old, "field 'mMfPasswdOld'", EditText.class);
    target.mMfPasswdNew = Utils.findRequiredViewAsType(source, R.id.mf_passwd_new, "field 'mMfPasswdNew'", EditText.class);
    target.mMfPasswdNewConfirm = Utils.findRequiredViewAsType(source, R.id.mf_passwd_new_confirm, "field 'mMfPasswdNewConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClickHeaderLeft'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderLeft(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswdActivity target = this.target;
    // target is nulled right after this check, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.button = null;
    target.mMfPasswdOld = null;
    target.mMfPasswdNew = null;
    target.mMfPasswdNewConfirm = null;

    // Removing the click listeners drops the anonymous listeners, which hold the activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
