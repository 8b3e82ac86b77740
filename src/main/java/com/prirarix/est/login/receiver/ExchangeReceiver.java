package com.prirarix.est.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.est.login.event.DesktopUpdateVersionEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogHelper;

/**
 * Hears the desktop session tell the EST version of the desktop it reached, and hands it on to the
 * desktop list as a DesktopUpdateVersionEvent.
 */
public class ExchangeReceiver extends BroadcastReceiver {
    private static final String TAG = "ExchangeReceiver";

    /**
     * The desktop whose session was started last; the session itself does not know the desktop's key.
     */
    private static String desktopKey;

    /**
     * Static, so any receiver instance uses the key that was set last.
     */
    public static void setDesktopKey(String key) {
        desktopKey = key;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a missing version, and such a broadcast posts nothing.
        int version = intent.getIntExtra("est_version_msg", -1);
        // The intent's own key wins over the stored one, even when its value is null, and that
        // drops the broadcast.
        String key = intent.hasExtra("desktop_key_msg") ? intent.getStringExtra("desktop_key_msg") : desktopKey;
        LogHelper.debug(TAG, "est version " + version + " of desktop " + key);
        if (version != -1 && key != null) {
            EventBus.getDefault().post(new DesktopUpdateVersionEvent(key, version));
        }
    }
}
