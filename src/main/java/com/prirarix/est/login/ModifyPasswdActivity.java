/*
 * Screen that changes a password by logging in again, waiting for login state events, then sending
 * the change. onButton validates the form, stores oldPassword and newPassword, shows a loading
 * dialog, starts the login and a 15-second timer. onMessageEvent calls changePwd on event type 3,
 * ends the attempt on types 2, 6, 7 and 8, and hands type 11 to loginStateChangePassword. Every
 * ending dismisses the dialog, disposes the timer and destroys the login; only subtype 0 also
 * closes the screen. EventBus registration in onPrepareData pairs with unregistration in
 * onDestroy.
 */
package com.prirarix.est.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.ui.widget.LoadingDialog;
import com.prirarix.commonview.EstToast;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.login.widget.HeaderView;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.AndroidUtils;
import unnamed.CertFileUtils;
import unnamed.CollectionUtil;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.TimeoutConsumer;

public class ModifyPasswdActivity extends SuperActivity {

  private static final String TAG = "ModifyPasswdActivity";

  @BindView(R2.id.mf_passwd_old)
  EditText mMfPasswdOld;

  @BindView(R2.id.mf_passwd_new)
  EditText mMfPasswdNew;

  @BindView(R2.id.mf_passwd_new_confirm)
  EditText mMfPasswdNewConfirm;

  @BindView(R2.id.header_view)
  HeaderView mHeaderView;

  /**
   * 连接服务器地址
   */
  private String host = null;
  /**
   * 用户名
   */
  private String userName = null;

  /**
   * Set in onButton and read later by changePwd when the type 3 event arrives, so the change uses
   * the values from the last accepted click.
   */
  private String oldPassword;

  private String newPassword;

  /**
   * Created on the first showLoading and reused for later attempts.
   */
  private LoadingDialog loadingDialog;

  /**
   * Time of the last accepted confirm click in milliseconds; the initial 0 lets the first click
   * through.
   */
  private long lastClickTime = 0;

  /**
   * 代理IP
   */
  private String proxyIp = null;
  /**
   * 代理端口
   */
  private String proxyPort = null;

  @BindView(R2.id.confirm_btn)
  Button button;

  /**
   * Timeout for the current attempt; each ending path disposes it, and onDestroy uses its
   * not-yet-disposed state to tell that a login is still open.
   */
  private io.reactivex.disposables.Disposable timeoutDisposable = null;



  @Override
  protected int getLayoutId() {
    return R.layout.activity_modifier_passwd;
  }


  /**
   * 状态回调
   *
   * @param stateEvent 回调事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ESTLoginStateCallbackEvent stateEvent) {
    // Delivered on the main thread; types not listed fall to default and are ignored.
    int type = stateEvent.getType();
    switch (type) {
      case 3:
        LogHelper.d(TAG,
            "RCD_LOGIN_STAT_SESSION_INIT_SUCCESS " + " 1连接成功 2去修改密码");
        // Type 3 is logged as session init success, and only then is the password change sent with
        // the stored values.
        changePwd();
        break;
      case 2:
        endConnect();
        break;
      case 6:
        endConnect();
        break;
      case 7:
        endConnect();
        break;
      case 8:
        endConnect();
        break;
      case 11:
        loginStateChangePassword(stateEvent);
        break;
      default:
        break;
    }
  }

  /**
   * Uses userName from the intent and both passwords captured by onButton.
   */
  private void changePwd() {
    LogHelper
        .d(TAG, "changePassowrd " + " mUserName " + userName);
    LoginNativeFacade.changePassword(userName, oldPassword, newPassword);
  }

  /**
   * 登录状态修改密码处理
   */
  public void loginStateChangePassword(ESTLoginStateCallbackEvent loginStateCallbackEvent) {
    // Only subtype 0 counts as success; any other subtype, including ones with no toast, ends the
    // attempt without closing the screen.
    boolean successFlag = false;
    LogHelper
            .d(TAG, "loginStateChangePassword getSubType = " + loginStateCallbackEvent.getSubType());
    switch (loginStateCallbackEvent.getSubType()) {
      case 0:
        successFlag = true;
        showToast(R.string.login_modify_password_successful);
        break;
      case 5:
      case 14:
        showToast(R.string.login_username_or_password_error);
        break;
      case 25:
        showToast(R.string.login_code_25);

        break;
      case 15:
        showToast(R.string.login_modify_password_error);
        break;
      case 26:
        // The toast and log show the resource text, then a colon, then getPercent() appended as
        // is.
        Log.d(TAG,
                "2: " + ResourceUtils.getString(AppContext.getApplicationContext(), R.string.login_code_26) + " :"
                        + loginStateCallbackEvent.getPercent());
        showToast(
                ResourceUtils.getString(AppContext.getApplicationContext(), R.string.login_code_26) + " :"
                        + loginStateCallbackEvent.getPercent());
        break;

      default:
        break;
    }
    if (successFlag) {
      successCloseConnect();
    } else {
      endConnect();
    }
  }

  private void disconnect() {

    LogHelper.d(TAG, "disconnect destorylogin");
    LoginNativeFacade.destroyLogin();

  }

  /**
   * 关闭加载框、取消超时并断开连接
   */
  private void endConnect() {
    // Unlike successCloseConnect, this leaves the activity open so the user can correct the input
    // and try again.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
      timeoutDisposable.dispose();
    }
    disconnect();
  }

  /**
   * Finishing leads to onDestroy, which skips a second disconnect because the timer is already
   * disposed here.
   */
  private void successCloseConnect() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    disconnect();
    if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
      timeoutDisposable.dispose();
    }
    finish();
  }

  private void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    loadingDialog.show("修改中...");
    // Back can cancel the dialog but a touch outside cannot; cancelling finishes the screen, and
    // onDestroy then destroys the login because the timer is still pending.
    loadingDialog.setCancelable(true);
    loadingDialog.setCanceledOnTouchOutside(false);

    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        finish();
      }
    });

  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @OnClick(R2.id.confirm_btn)
  public void onButton(View v) {
    // Clicks under 500 ms apart are ignored, on top of the binding's own debounce: clicks at 1000
    // and 1300 run once, and since the ignored click leaves lastClickTime at 1000, a click at 1600
    // passes.
    long nowTime = System.currentTimeMillis();
    if (nowTime - lastClickTime < 500) {
      return;
    }
    lastClickTime = nowTime;

    oldPassword = mMfPasswdOld.getText().toString();
    newPassword = mMfPasswdNew.getText().toString();
    String passwordConfirm = mMfPasswdNewConfirm.getText().toString();

    // The keyboard is hidden on every click that passes the time check, even when a check below
    // then rejects the input.
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    if (CollectionUtil.isEmpty(oldPassword)) {
      showToast(R.string.desktop_modify_passwd_not_empty);
      return;
    }

    if (CollectionUtil.isEmpty(newPassword)) {
      showToast(R.string.desktop_modify_passwd_not_empty);
      return;
    }

    if (!newPassword.equals(passwordConfirm)) {
      showToast(R.string.desktop_modify_passwd_confirm_error);
      return;
    }

    // Requires at least one symbol from the bracketed set, one lowercase letter, one uppercase
    // letter and one digit, with 8 to 32 characters in total: Abcdef1! passes, abcdef12 fails.
    String regExpAll = "^(?=.*[~`!@#$%^&*()_\\-+=<>?:\\\"{}|,./\\\\;'\\[\\]])(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,32}$";

    if (!Pattern.matches(regExpAll, newPassword)) {
      // Built directly with setDuration(3) instead of through showToast.
      EstToast.newBuilder(AppContext.getApplicationContext())
              .setTextResId(R.string.desktop_modify_passwd_too_simple)
              .setDuration(3)
              .build()
              .show();
      return;
    }

    // Runs after the strength check, so a reused old password only shows this message when it
    // would otherwise qualify.
    if (newPassword.equals(oldPassword)) {
      showToast(R.string.desktop_modify_passwd_same);
      return;
    }

    // The Android release string is followed directly by the app version code with no separator,
    // so 12 and 30 give 1230.
    String versionName = Build.VERSION.RELEASE + AndroidUtils.getVersionCode(this);
    String phoneType = Build.MODEL;

    showLoading();

    //重新登录
    LoginNativeFacade.login(host, NetworkUtils.getIP(true), NetworkUtils.getMacAddress(getApplicationContext()),
            userName, null,
            CertFileUtils.getLoginCertFile(this), CertFileUtils.getLoginKeyFile(this),
            versionName, phoneType, proxyIp, proxyPort, "RCOR");

    // Logs host, user and proxy values but neither password.
    LogHelper.d(TAG,
        "host " + host + ", mUserName " + userName
            + " mProxyIp=" + proxyIp + " mProxyPort=" + proxyPort);


    // 开启超时
    timeoutDisposable = io.reactivex.Observable.timer(15, TimeUnit.SECONDS)
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new TimeoutConsumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            // observeOn puts this on the main thread; it shows the timeout toast and ends the
            // attempt the same way a failure event does.
            showToast(R.string.pwd_timeout_error);
            endConnect();
          }
        });

  }

  /**
   * Both overloads build the toast from the application context rather than from this activity.
   */
  private void showToast(@StringRes int resId) {
    EstToast.newBuilder(AppContext.getApplicationContext()).setTextResId(resId).build().show();
  }

  private void showToast(String message) {
    EstToast.newBuilder(AppContext.getApplicationContext()).setText(message).build().show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // A timer that is not yet disposed means no ending path ran, so the login is destroyed here;
    // otherwise endConnect or successCloseConnect already did it.
    if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
      timeoutDisposable.dispose();
      disconnect();
    }
  }

  @OnClick(R2.id.iv_header_left)
  void onClickHeaderLeft(View view) {
    onBackPressed();
  }


  @Override
  protected void onPrepareData(Intent intent) {
    super.onPrepareData(intent);
    // Paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    host = intent.getStringExtra("host");
    userName = intent.getStringExtra("userName");
    proxyIp = intent.getStringExtra("proxyIP");
    // Empty proxy extras become null, so login gets null when no proxy was given.
    if (CollectionUtil.isEmpty(proxyIp)) {
      proxyIp = null;
    }
    proxyPort = intent.getStringExtra("proxyPort");
    if (CollectionUtil.isEmpty(proxyPort)) {
      proxyPort = null;
    }
  }

  @Override
  protected void onPrepareView() {
    super.onPrepareView();
    // bind fills mHeaderView and button, so it must run before the two calls below use them.
    ButterKnife.bind(this);
    mHeaderView.setLeftIcon(R.drawable.selector_arrow_back);
    mHeaderView.setTitle(R.string.desktop_modify_passwd_title);
    button.setText(R.string.desktop_edit_btn);
  }
}
