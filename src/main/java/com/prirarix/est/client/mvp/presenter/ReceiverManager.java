/*
 * Registers a connectivity receiver and a close-action receiver for the lifetime of a lifecycle
 * owner, and subscribes itself to the default EventBus; onDestroy undoes all three. The
 * connectivity receiver posts a network status event that comes back to onMessageEvent on the main
 * thread. While the mobile-network notice setting is on, onMessageEvent compares the current
 * network type with the one kept in networkType and passes an exit message to the consumer when
 * the connection drops or switches type. The two static helpers send permission-guarded broadcasts
 * carrying a toast text or a version number.
 */
package com.prirarix.est.client.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;

import com.prirarix.est.client.R;
import com.prirarix.est.client.event.EstNetworkStatusChangeEvent;
import com.prirarix.est.client.mvp.EstDesktopBaseSubP;
import com.prirarix.est.client.receiver.EstExchangeReceiver;
import com.prirarix.est.client.receiver.EstNetworkChangeReceiver;
import com.prirarix.est.model.sp.InnerEstSpSetsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;

/**
 * 广播接收器的注册与注销，包含网络变化广播和关闭广播
 */
public class ReceiverManager extends EstDesktopBaseSubP {
  private String TAG = "ReceiverManager";

  private Context mContext;

  private EstNetworkChangeReceiver networkChangeReceiver;

  private EstExchangeReceiver estExchangeReceiver;

  /**
   * Last known network type, captured in onCreate and updated only while a connection is present,
   * so a drop to none keeps the type seen before it.
   */
  private int networkType;

  /**
   * Receives the exit message text produced by onMessageEvent.
   */
  private Consumer<String> consumer;

  public ReceiverManager(Context context, Consumer<String> consumer) {
    this.mContext = context;
    this.consumer = consumer;
  }

  /**
   * Registers only if the notice setting is on when onCreate runs; turning it on later does not
   * register the receiver.
   */
  private void initNetworkReceiver() {
    if (needNoticeMobileNetwork()) {
      if (networkChangeReceiver == null) {
        networkChangeReceiver = new EstNetworkChangeReceiver();
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      mContext.registerReceiver(networkChangeReceiver, filter);
    }
  }

  private void initToastReceiver() {
    if (estExchangeReceiver == null) {
      estExchangeReceiver = new EstExchangeReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("ACTION_CLOSE");
      // Only senders holding the exchange permission can deliver here, and onReceive runs on the
      // main looper.
      mContext.registerReceiver(estExchangeReceiver, filter,
          ResourceUtils.getString(mContext, R.string.est_permission_exchange),
          new Handler(Looper.getMainLooper()));
    }
  }

  private boolean needNoticeMobileNetwork() {
    return InnerEstSpSetsModel.INSTANCE.isMobileNetNotice();
  }

  public static void sendToShowToast(Context context, String toastMsg) {
    Intent mIntent = new Intent();
    mIntent.setAction("com.prirarix.est.client.TOAST");
    // A null message is sent as an empty string, so receivers always find the extra.
    mIntent.putExtra("toast_msg", toastMsg == null ? "" : toastMsg);
    context.sendBroadcast(mIntent,
        ResourceUtils.getString(context, R.string.est_permission_exchange));
  }

  /**
   * 发送广播，更新EST后台版本: the home app records the version with the desktop it connected to.
   */
  public static void sendToUpdateESTVersion(Context context, int version) {
    Intent intent = new Intent();
    intent.setAction("com.prirarix.est.client.ESTVERSION");
    intent.putExtra("est_version_msg", version);
    context.sendBroadcast(intent, ResourceUtils.getString(context, R.string.est_permission_exchange));
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    initNetworkReceiver();
    initToastReceiver();
    EventBus.getDefault().register(this);
    // Baseline type that the first change event is compared against.
    networkType = NetworkUtils.getNetWorkState(mContext);
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    EventBus.getDefault().unregister(this);
    // The network receiver is not registered when the notice setting was off, so unregistering it
    // can throw; each unregister is guarded separately so one failure does not skip the other.
    try {
      mContext.unregisterReceiver(networkChangeReceiver);
    } catch (Exception e) {
      LogHelper.error(TAG, e.toString(), e);
    }
    try {
      mContext.unregisterReceiver(estExchangeReceiver);
    } catch (Exception e) {
      LogHelper.error(TAG, e.toString(), e);
    }
  }


  /**
   * 当网络状态发生变化的时候
   * 
   * @param event 网络通知事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EstNetworkStatusChangeEvent event) {
    if (needNoticeMobileNetwork()) {
      int currentNetworkType = NetworkUtils.getNetWorkState(mContext);
      LogHelper.debug(TAG, "current network type: " + currentNetworkType + " , old network type: "
          + networkType, true);
      // Losing every connection reports exit without updating networkType.
      if (currentNetworkType == NetworkUtils.NetworkState.NONE) {
        consumer.accept(ResourceUtils.getString(mContext, R.string.est_network_change_exit));
      } else {
        // Example: remembered type A and current type B report exit and store B; remembered NONE
        // and current A report nothing and store A, so regaining a connection alone is not treated
        // as a change.
        if (networkType != NetworkUtils.NetworkState.NONE && networkType != currentNetworkType) {
          consumer.accept(ResourceUtils.getString(mContext, R.string.est_network_change_exit));
        }
        networkType = currentNetworkType;
      }
    }
  }
}
