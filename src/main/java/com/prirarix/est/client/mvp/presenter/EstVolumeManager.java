/*
 * Keeps the device music volume and the remote desktop's volume in step in both directions. Local
 * changes seen by a VolumeChangeObserver are debounced on a main-thread handler and then sent to
 * the native bridge. Bus notifications from the remote side set the music volume, the record
 * volume or a permitted range locally. The observer and bus are registered in onCreate and
 * released in onDestroy, which also drops any sync still waiting.
 */
package com.prirarix.est.client.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.prirarix.est.client.entity.EstSpiceVolumeRangeEntity;
import com.prirarix.est.client.event.EstSpiceNotifyEvent;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.mvp.EstDesktopBaseSubP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogHelper;
import unnamed.VolumeChangeObserver;
import unnamed.VolumeUtils;

public class EstVolumeManager extends EstDesktopBaseSubP {

    private String TAG = "EstVolumeManager";

    private VolumeChangeObserver mVolumeChangeObserver;

    private Context mContext;

    public EstVolumeManager(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        registerVolumeChangeReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        unregisterVolumeChangeReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-looper handler used to delay and coalesce outgoing volume syncs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable changeTerminalVolume = new Runnable() {
        @Override
        public void run() {
            // The volume is read when the sync runs, not when the change happened, so a burst of
            // changes sends only the final value.
            int currentVolume = VolumeUtils.getMusicVolume(mContext);
            LogHelper.debug(TAG, "[LOCAL]" + " recv volume change, terminal volume " + currentVolume + ", then sync to EST");
            SpiceNativeBridge.setTerminalVolume(currentVolume);
        }
    };


    private void registerVolumeChangeReceiver() {
        mVolumeChangeObserver = new VolumeChangeObserver(mContext);
        mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // Changes within 1000 ms of the bridge's last EST volume change timestamp are not
                // synced back, so a volume the remote side just set is not echoed to it. Each
                // accepted change cancels the pending sync and reschedules it; changes at 0, 300
                // and 600 ms send a single sync at 1600 ms.
                if (System.currentTimeMillis() - SpiceNativeBridge.getEstVolumeChangeTimestamp() > 1000) {
                    //免得1秒内的音量变化，会影响
                    if (handler != null) {
                        handler.removeCallbacks(changeTerminalVolume);
                    }
                    handler.postDelayed(changeTerminalVolume, 1000);
                }
            }
        });
        mVolumeChangeObserver.registerReceiver();
    }

    private void unregisterVolumeChangeReceiver() {
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
        //免得1秒内的音量变化，会影响
        handler.removeCallbacks(changeTerminalVolume);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EstSpiceNotifyEvent esr) {
        // Only codes 16, 17 and 24 are handled, and any other code is ignored. A null payload
        // falls back to 50, or to the range 50~50 for code 24.
        int code = esr.getCode();
        int _volume;
        EstSpiceVolumeRangeEntity _range;
        switch (code) {
            //设置音量
            case 16:
                _volume = esr.getObj() == null ? 50 : (int) esr.getObj();
                estSetVolume(_volume);
                break;
            //设置录音值
            case 17:
                _volume = esr.getObj() == null ? 50 : (int) esr.getObj();
                estSetRecordVolume(_volume);
                break;
            //按范围设置音量
            case 24:
                _range = esr.getObj() == null ? null : (EstSpiceVolumeRangeEntity) esr.getObj();
                if (_range != null) {
                    estSetVolumeByRange(_range.getMinVolume(), _range.getMaxVolume());
                } else {
                    estSetVolumeByRange(50, 50);
                }
                break;
        }
    }

    /**
     * 设置录音音量
     *
     * @param volume 录音音量
     */
    private void estSetRecordVolume(int volume) {
        VolumeUtils.setVoiceVolume(mContext, volume);
    }

    /**
     * 设置音量，EST主动消息
     *
     * @param volume 音量
     */
    private void estSetVolume(int volume) {
        // Both the target and the current volume are mapped to the real volume scale, and the
        // volume is set only when the mapped values differ.
        int currentVolume = VolumeUtils.getRealMusicVolume(mContext, volume);
        if (currentVolume != VolumeUtils.getRealMusicVolume(mContext)) {
            LogHelper.debug(TAG, "[EST] set terminal volume " + volume);
            VolumeUtils.setMusicVolume(mContext, volume);
        }
    }

    /**
     * 设置音量，EST主动消息，范围
     *
     * @param min 最小音量
     * @param max 最大音量
     */
    private void estSetVolumeByRange(int min, int max) {
        // An out-of-range volume always moves to the minimum, not the nearest bound: if the helper
        // reports the current volume outside 30~60 because it is 80, the volume becomes 30, not
        // 60.
        boolean inRange = VolumeUtils.isRealMusicVolumeInRange(mContext, min, max);
        if (!inRange) {
            LogHelper.debug(TAG, "[EST] set terminal volume by range " + min + "~" + max + " , set music volume " + min);
            VolumeUtils.setMusicVolume(mContext, min);
        } else {
            LogHelper.debug(TAG, "[EST] set terminal volume by range " + min + "~" + max + " , is in range");
        }
    }

}
