/*
 * Listens for connectivity broadcasts, logs the active network's type and detailed state, and
 * posts a NetworkStatusChangeEvent for subscribers; the event itself carries no network data.
 */
package com.prirarix.est.and.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.event.NetworkStatusChangeEvent;
import com.prirarix.est.and.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Broadcasts without extras are only logged and post no event.
            if (intent.getExtras() == null) {
                Logger.d(TAG, "boardcase receiver bundle is null ", true);
            } else {
                NetworkInfo mNetworkInfo = NetworkUtils.getActiveNetworkInfo(context);
                if (mNetworkInfo == null) {
                    Logger.d(TAG, "boardcase network active is null ", true);
                } else {
                    int mNetworkType = mNetworkInfo.getType();
                    NetworkInfo.DetailedState state = mNetworkInfo.getDetailedState();
                    Logger.d(TAG, "boardcase network active status type " + mNetworkType + " , type name " + mNetworkInfo.getTypeName()
                            + ", name " + state.name(), true);
                }
                // Posted whether or not an active network exists, so losing the network also
                // notifies subscribers.
                EventBus.getDefault().post(new NetworkStatusChangeEvent());
            }
        }
    }
}
