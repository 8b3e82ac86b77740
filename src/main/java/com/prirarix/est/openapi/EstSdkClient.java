/*
 * Connects a host activity to desktop sessions. While a listener is set, a login event starts a
 * session through the result launcher, and the session's tip, start and finish broadcasts reach
 * the listener. setListener and removeListener register and unregister the broadcast receiver and
 * the EventBus subscription together. removeListener must therefore run before the activity is
 * destroyed.
 */
package com.prirarix.est.openapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.prirarix.est.client.EstClientUtils;
import com.prirarix.est.login.R;
import com.prirarix.est.login.event.ESTLoginVmCallbackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EstBroadcastHelper;
import unnamed.LogHelper;
import unnamed.ResourceUtils;

/**
 * The home app's side of the desktop SDK: when a login hands over a machine, it starts the desktop
 * session for it, and it tells its listener what the session reports (a message, started, finished).
 */
public class EstSdkClient {
    private static final String TAG = "EstSdkClient";
    /**
     * Tip broadcasts carry their text in the toast_msg extra.
     */
    private static final String ACTION_TOAST = "com.prirarix.est.client.TOAST";

    private final ComponentActivity activity;
    private final ActivityResultLauncher<Intent> launcher;
    /**
     * Set by setListener and cleared by removeListener, which tests it to know whether anything is
     * registered.
     */
    private SdkStateListener listener;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_TOAST.equals(action)) {
                listener.onTip(intent.getStringExtra("toast_msg"));
            } else if (EstBroadcastHelper.ACTION_START.equals(action)) {
                listener.onStart();
            } else if (EstBroadcastHelper.ACTION_FINISH.equals(action)) {
                listener.onFinish();
            }
        }
    };

    /**
     * Must be built while the activity is being created: it registers for the session's result.
     */
    public EstSdkClient(ComponentActivity activity) {
        this.activity = activity;
        // AndroidX throws if a result launcher is registered after the activity has started. The
        // session's result is only logged.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> LogHelper.debug(TAG, "desktop session result " + result.getResultCode()));
    }

    public void setListener(SdkStateListener listener) {
        // Unregisters any earlier listener first, because registering the same subscriber twice
        // would make EventBus throw.
        removeListener();
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TOAST);
        filter.addAction(EstBroadcastHelper.ACTION_START);
        filter.addAction(EstBroadcastHelper.ACTION_FINISH);
        // Only senders holding the permission named by this string resource can reach the
        // receiver.
        activity.registerReceiver(stateReceiver, filter,
                ResourceUtils.getString(activity, R.string.est_permission_exchange), null);
        EventBus.getDefault().register(this);
    }

    public void removeListener() {
        if (listener == null) {
            return;
        }
        listener = null;
        activity.unregisterReceiver(stateReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The login reached a machine: its desktop session starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ESTLoginVmCallbackEvent event) {
        LogHelper.debug(TAG, "start desktop session " + event);
        // Runs on the main thread. The session's address, password, proxy, SSL and TCP choices all
        // come from the login event.
        EstClientUtils.startVmForResult(activity, launcher, event.getIp(), event.getPort(), event.getPassword(),
                event.getProxy(), event.isUseSSL(), event.isUseTcp());
    }
}
