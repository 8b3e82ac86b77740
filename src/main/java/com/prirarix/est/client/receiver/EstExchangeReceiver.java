/*
 * Turns a received close broadcast into a force-disconnect event posted on the default EventBus;
 * the receiver keeps no state of its own.
 */
package com.prirarix.est.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.est.client.event.EstForceDisconnectEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogHelper;

/**
 * 接收关闭广播并通知强制断开
 */
public class EstExchangeReceiver extends BroadcastReceiver {
  private static final String TAG = EstExchangeReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    LogHelper.debug(TAG, "EstExchangeReceiver：" + intent.getAction());
    String action = intent.getAction();
    // Actions other than the close action are logged and then ignored.
    switch (action) {
      case "ACTION_CLOSE":
        EventBus.getDefault().post(new EstForceDisconnectEvent());
        break;
      default:
        break;
    }
  }
}
