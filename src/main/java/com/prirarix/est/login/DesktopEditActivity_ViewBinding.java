/*
 * Butter Knife binding for DesktopEditActivity. The constructor looks up each required view in the
 * source hierarchy, casts it into the activity's fields, and attaches listeners that forward
 * events to the activity's methods. Text changes in the server address, user name and password
 * fields call onServerAddrChanged, onUserNameChanged and onPwdChanged. Clicks on the step button,
 * the modify-password text and both header icons pass through debouncing click listeners. The
 * views and watchers are kept in fields so unbind can null the activity's fields and detach
 * exactly the listeners it attached; a second unbind throws.
 */
package com.prirarix.est.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.widget.HeaderView;

public class DesktopEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose methods receive the events; unbind sets this to
   * null, which marks the binding as cleared.
   */
  private DesktopEditActivity target;

  private View serverAddrView;

  /**
   * Kept so unbind can pass this same watcher instance to removeTextChangedListener, which removes
   * only the object that was added.
   */
  private TextWatcher serverAddrTextWatcher;

  private View userNameView;

  private TextWatcher userNameTextWatcher;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View stepView;

  private View modifyPwdView;

  private View headerLeftView;

  private View headerRightView;

  @UiThread
  public DesktopEditActivity_ViewBinding(DesktopEditActivity target) {
    // Binds against the window's decor view, so every required id must exist somewhere in the
    // activity's window content or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesktopEditActivity_ViewBinding(final DesktopEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description is used only in that error message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    // For a view that is both a field and a listener target, the raw view is found first so it can
    // be cast into the field and also kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.et_server_addr, "field 'mEtServerAddr' and method 'onServerAddrChanged'");
    target.mEtServerAddr = Utils.castView(view, R.id.et_server_addr, "field 'mEtServerAddr'", EditText.class);
    serverAddrView = view;
    serverAddrTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onServerAddrChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(serverAddrTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'mEtUsername' and method 'onUserNameChanged'");
    target.mEtUsername = Utils.castView(view, R.id.et_user_name, "field 'mEtUsername'", EditText.class);
    userNameView = view;
    userNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(userNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'onPwdChanged'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // Remark and proxy fields get no listeners, so unbind only has to null them.
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mEtProxyIp = Utils.findRequiredViewAsType(source, R.id.et_proxy_ip, "field 'mEtProxyIp'", EditText.class);
    target.mEtProxyPort = Utils.findRequiredViewAsType(source, R.id.et_proxy_port, "field 'mEtProxyPort'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_step, "field 'mBtnStep' and method 'stepClick'");
    target.mBtnStep = Utils.castView(view, R.id.btn_step, "field 'mBtnStep'", Button.class);
    stepView = view;
    // The debouncing listener drops clicks that follow an accepted click too closely, so a quick
    // double tap runs stepClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moidify_passwd, "field 'tvModifyPwd' and method 'onClickModifyPasswd'");
    target.tvModifyPwd = Utils.castView(view, R.id.tv_moidify_passwd, "field 'tvModifyPwd'", TextView.class);
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyPasswd(p0);
      }
    });
    // The header icons are only listener targets, so no activity field is assigned and only the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClickHeaderLeft'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClickHeaderRight'");
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderRight(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopEditActivity target = this.target;
    // A repeated unbind reaches this throw because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops the activity from holding these views after the
    // binding is cleared.
    target.mHeaderView = null;
    target.mEtServerAddr = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtRemark = null;
    target.mEtProxyIp = null;
    target.mEtProxyPort = null;
    target.mBtnStep = null;
    target.tvModifyPwd = null;

    ((TextView) serverAddrView).removeTextChangedListener(serverAddrTextWatcher);
    // Each watcher is removed from the same view it was added to before both references are
    // dropped.
    serverAddrTextWatcher = null;
    serverAddrView = null;
    ((TextView) userNameView).removeTextChangedListener(userNameTextWatcher);
    userNameTextWatcher = null;
    userNameView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    // Clearing the click listeners removes the anonymous listeners, which hold target.
    stepView.setOnClickListener(null);
    stepView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
