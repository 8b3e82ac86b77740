/*
 * Registers a broadcast receiver for the system's volume-changed action and, for each change to
 * the music stream, reads the current music level and passes it to the listener. registerReceiver
 * and unregisterReceiver pair up through the volumeReceiver field, which is null whenever nothing
 * is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports changes of the device's music volume, as a 0-100 level.
 */
public class VolumeChangeObserver {
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private VolumeChangeListener volumeChangeListener;
    private BroadcastReceiver volumeReceiver;

    public VolumeChangeObserver(Context context) {
        this.context = context;
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.volumeChangeListener = listener;
    }

    public void registerReceiver() {
        // A second register call keeps the existing receiver instead of registering it twice.
        if (volumeReceiver != null) {
            return;
        }
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the music stream is followed; other streams change with calls and alarms.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && volumeChangeListener != null) {
                    // The level is read afresh through VolumeUtils instead of from the intent, and
                    // the listener field is read at delivery time, so a listener set after
                    // registering still gets calls.
                    volumeChangeListener.onVolumeChanged(VolumeUtils.getMusicVolume(context));
                }
            }
        };
        context.registerReceiver(volumeReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (volumeReceiver != null) {
            // Clearing the field lets a later register call succeed and makes a second unregister
            // do nothing.
            context.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }
}
