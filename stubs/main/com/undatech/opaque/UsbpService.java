package com.undatech.opaque;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the USB redirection library's service (outside code, not available here): once
 * started, redirection is ready; when it stops, it is not.
 */
public class UsbpService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UsbpCommunicator.setUsbInited(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        UsbpCommunicator.setUsbInited(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
