/*
 * Holds the home screen's non-view work. requestVersion fetches the newest app version on an io
 * thread and passes it to a consumer on the main thread. loginStateCallback maps a login state's
 * type and subtype to a message. Most failures show a toast and post a ConnectGuideNotifyEvent
 * asking the connect screen to close. A busy server posts one asking it to restart its timeout.
 */
package com.prirarix.est.login.home.presenter;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.prirarix.commonview.EstToast;
import com.prirarix.est.login.R;
import com.prirarix.est.login.entity.VersionUpdateEntity;
import com.prirarix.est.login.event.ConnectGuideNotifyEvent;
import com.prirarix.est.login.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.login.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;

import com.bradetro.frame.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.ConnectConsumer;
import unnamed.LogHelper;
import unnamed.ResourceUtils;
import unnamed.VersionChecker;

/**
 * The home screen's logic, following its lifecycle: the newest version of the app, and what each
 * state of a desktop login means to the user.
 */
public class HomePresenter implements DefaultLifecycleObserver {
    private static final String TAG = "HomePresenter";

    /**
     * Replaced on each loginStateCallback and used by every toast. A toast needs a callback to
     * have run first, and the last activity is kept after that.
     */
    private Context context;

    /**
     * Hands the newest version of the app to the consumer, on the main thread.
     */
    public void requestVersion(final ConnectConsumer<VersionUpdateEntity> consumer) {
        // A new checker is made for each request, and it is initialised before getVersion is
        // called.
        VersionChecker versionChecker = new VersionChecker();
        versionChecker.init();
        // An unreachable server or a refused answer is only logged: the app goes on without a
        // prompt.
        versionChecker.addDisposable(versionChecker.getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<VersionUpdateEntity>>() {
                    @Override
                    public void accept(BaseResponse<VersionUpdateEntity> response) throws Exception {
                        // Only a successful HTTP answer that also carries data reaches the
                        // consumer.
                        if (response.isHttpSuccess() && response.getData() != null) {
                            consumer.accept(response.getData());
                        } else {
                            LogHelper.e(TAG, "version check refused: " + response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // With this error handler, a failed request ends in a log line and is not
                        // thrown on.
                        LogHelper.e(TAG, "version check failed: " + throwable);
                    }
                }));
    }

    public void loginStateCallback(HomeActivity activity, ESTLoginStateCallbackEvent event) {
        this.context = activity;
        LogHelper.debug(TAG, "login state callback : " + event.toString());
        // Types other than 2, 5, 6 and 7 are only logged. For example, type 5 with subtype 4 shows
        // the user-name or password message and closes the connect screen.
        switch (event.getType()) {
            case 2: //链接失败
                loginStateConnectFailed(event);
                break;
            case 5: //用户登录失败
                loginStateLoginFailed(event);
                break;
            case 6: //启动虚机
                loginStateStartVm(event);
                break;
            case 7: //断开链接
                loginStateDisconnect(event);

                break;
        }

    }

    private void loginStateDisconnect(ESTLoginStateCallbackEvent event) {
        // Only subtype 3, a login from another device, ends the session. Other disconnect subtypes
        // are ignored.
        switch (event.getSubType()) {
            case 3:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_other_device));
                break;
        }
    }

    private void loginStateStartVm(ESTLoginStateCallbackEvent event) {
        // Subtypes 18 and 19 end the attempt. Subtype 17 keeps waiting. Any other subtype does
        // nothing.
        switch (event.getSubType()) {
            case 18:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_server_busy));
                break;
            case 19:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_leak_resouce));
                break;
            case 17: //服务器忙，提示后重新计时
                showToast(ResourceUtils.getString(context, R.string.login_server_busy));
                // The connect screen restarts its timeout rather than adding to it, so only one
                // timeout is ever pending.
                EventBus.getDefault().post(new ConnectGuideNotifyEvent(false, true));
                break;
        }
    }

    private void loginStateLoginFailed(ESTLoginStateCallbackEvent event) {
        // Every failed-login subtype ends the attempt. Subtypes without their own message fall to
        // the general server-failure text.
        switch (event.getSubType()) {
            case 4:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_username_or_password_error));
                break;
            case 5:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_visitor_forbbiden_error));
                break;
            case 6:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_no_licence_error));
                break;
            case 7:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_ad_server_error));
                break;
            case 8:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_account_disable_error));
                break;
            case 9:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_time_limit_error));
                break;
            case 10:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_account_expire_error));
                break;
            case 11:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_info_invalid_error));
                break;
            case 12:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_user_name_error));
                break;
            case 13:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_old_pwsd_error));
                break;
            case 14:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_change_pwsd_error));
                break;
            default:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_server_failed));
                break;
        }
    }

    private void loginStateConnectFailed(ESTLoginStateCallbackEvent event) {
        // Only subtype 2 gets a message and a close. Other connect-failure subtypes are ignored.
        switch (event.getSubType()) {
            case 2:
                showToastAndExit(ResourceUtils.getString(context, R.string.login_connect_server_failed));
                break;
        }
    }

    /**
     * A login that failed ends on its message, and the connect screen closes.
     */
    private void showToastAndExit(String msg) {
        showToast(msg);
        // The toast is shown first. The close request then reaches ConnectGuideActivity, which
        // cancels its timeout, destroys the login and finishes.
        EventBus.getDefault().post(new ConnectGuideNotifyEvent(true, false));
    }

    private void showToast(String msg) {
        // This builds the toast on the activity kept from the last loginStateCallback.
        EstToast.newBuilder(context).setText(msg).build().show();
    }
}
