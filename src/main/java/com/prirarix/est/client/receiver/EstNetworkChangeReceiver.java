/*
 * Listens for connectivity broadcasts and reposts each one as a network status event on the
 * default EventBus, carrying the availability and type read from NetworkUtils.
 */
package com.prirarix.est.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.prirarix.est.client.event.EstNetworkStatusChangeEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogHelper;
import unnamed.NetworkUtils;

/**
 * 接收网络变化广播并转发网络状态事件
 */
public class EstNetworkChangeReceiver extends BroadcastReceiver {
  private static final String TAG = EstNetworkChangeReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      Log.d(TAG, "event 网络状态切换广播");
      // Broadcasts without extras stop here and post no event.
      if (intent.getExtras() == null) {
        LogHelper.debug(TAG, "boardcase receiver bundle is null ", true);
        return;
      }
      // Both values are read from the system when the broadcast arrives, not from the intent's
      // extras.
      boolean connected = NetworkUtils.isAvailable(context);
      String type = NetworkUtils.getNetworkType(context);
      EstNetworkStatusChangeEvent event = new EstNetworkStatusChangeEvent(connected, type);
      LogHelper.debug(TAG, "event = " + event);
      EventBus.getDefault().post(event);
    }
  }
}
