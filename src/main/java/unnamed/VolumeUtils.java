/*
 * Converts between 0–100 percentage levels and Android's absolute per-stream volume indices, and
 * reads or sets the music, voice-call and system streams through AudioManager. Each method gets
 * its own AudioManager from the Context. The two static maxima are shared by every call and
 * overwritten with the latest queried maximum. isRealMusicVolumeInRange combines the floor and
 * ceiling conversions with the current raw index to test a range.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量工具类
 */
public class VolumeUtils {

    public static final String TAG = "j3";

    /**
     * Last stream maximum read; every method here assigns it before reading it, so the initial 100
     * never reaches a result, and setVolume stores the system stream's maximum here.
     */
    private static int maxMusicVolume = 100;

    /**
     * Last voice-call maximum, written by setVoiceVolume and setVolume and otherwise only logged
     * or passed to setStreamVolume.
     */
    private static int maxRecordVolume = 100;

    /**
     * 获得当前系统音量
     */
    public static int getRealMusicVolume(Context context) {
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Refreshes the shared maximum as a side effect; the value returned is the raw stream
        // index, not a percentage.
        maxMusicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * 获得档位对应的音量绝对值（向上取整）
     */
    public static int getRealMaxMusicVolume(Context context, int volumeRel) {
        Number volume = Integer.valueOf(0);
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxMusicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!", null , true);
            return 30;
        }

        if (maxMusicVolume != 0) {
            // Rounds up: 50% with a maximum of 15 gives 7.5, so 8; with a maximum of 0 the result
            // stays 0.
            volume = (int) Math.ceil(volumeRel*1.0f/100*maxMusicVolume);
        }

        LogHelper.debug(TAG, "[" + "getRealMusicVolume" + "] " + "maxVolume: "
                + maxMusicVolume + ", current terminal vol: " + volumeRel
                + ", current get vol(0-100): " + volume.toString());
        return (int) volume;
    }

    /**
     * 获得档位对应的音量绝对值（向下取整）
     */
    public static int getRealMinMusicVolume(Context context, int volumeRel) {
        Number volume = Integer.valueOf(0);
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxMusicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!", null , true);
            return 30;
        }

        if (maxMusicVolume != 0) {
            // Rounds down, so the same 50% of 15 gives 7 here instead of 8.
            volume = (int) Math.floor(volumeRel*1.0f/100*maxMusicVolume);
        }

        LogHelper.debug(TAG, "[" + "getRealMusicVolume" + "] " + "maxVolume: "
                + maxMusicVolume + ", current terminal vol: " + volumeRel
                + ", current get vol(0-100): " + volume.toString());
        return (int) volume;
    }

    /**
     * 获得对应档位的音量值
     */
    public static int getRealMusicVolume(Context context, int volumeRel) {
        Number volume = Integer.valueOf(0);
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxMusicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!", null , true);
            return 30;
        }

        if (maxMusicVolume != 0) {
            // Math.round on a float returns an int and rounds halves up: 50% of 15 gives 8, and
            // 40% of 15 gives 6.
            volume = Math.round(volumeRel*1.0f/100*maxMusicVolume);
        }

        LogHelper.debug(TAG, "[" + "getRealMusicVolume" + "] " + "maxVolume: "
                + maxMusicVolume + ", current terminal vol: " + volumeRel
                + ", current get vol(0-100): " + volume.toString());
        return (int) volume;
    }

    /**
     * The lower bound is floored and the upper bound ceiled, widening the range to whole indices,
     * and both ends are inclusive: 30–50% with a maximum of 15 gives 4.5→4 and 7.5→8, so raw
     * indices 4 through 8 pass.
     */
    public static boolean isRealMusicVolumeInRange(Context context, int minVolumeRel, int maxVolumeRel) {
        boolean isInRange = false;
        int minVolume = getRealMinMusicVolume(context, minVolumeRel);
        int maxVolume = getRealMaxMusicVolume(context, maxVolumeRel);
        int currentVolume = getRealMusicVolume(context);

        LogHelper.debug(TAG, "[EST] check is in range, real volume range "
                + minVolume + "~" + maxVolume + " , current real volume " + currentVolume);

        if (currentVolume >= minVolume && currentVolume <= maxVolume) {
            isInRange = true;
        }

        return isInRange;
    }

    /**
     * 获得当前系统音量档位数据
     */
    public static int getMusicVolume(Context context) {

        // 当前终端的音量
        int curVol = 0;

        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxMusicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        curVol = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);

        Number volume = Integer.valueOf(0);
        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!", null , true);
            return 30;
        }

        if (maxMusicVolume != 0) {
            // Inverse direction, index to percentage, truncated: raw index 7 of 15 gives 46.67, so
            // 46.
            volume = (int) Math.floor(curVol*1.0f/maxMusicVolume*100);
        }

        LogHelper.debug(TAG, "[" + "getMusicVolume" + "] " + "maxVolume: "
                + maxMusicVolume + ", current terminal vol: " + curVol
                + ", current get vol(0-100): " + volume.toString());
        return (int) volume;
    }

    public static void setMusicVolume(Context context, int volumeRel) {
        LogHelper.debug(TAG, "setMusicVolume set vol " + volumeRel);
        int maxVolume = 0;
        Number volume = Integer.valueOf(0);
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!", null , true);
            return;
        } else {
            maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            maxMusicVolume = maxVolume;
        }

        if (volumeRel != 0) {
            // Ceiling keeps any non-zero request at index 1 or more when the maximum is positive:
            // 1% of 15 gives 0.15, so 1; a request of 0 skips this and sets index 0.
            volume = (int) Math.ceil(maxVolume*1.0f*volumeRel/100);
        }

        LogHelper.debug(TAG, "[" + "setMusicVolume" + "] " + "maxVolume: "
                + maxMusicVolume + ", current set vol(0-100): " + volumeRel
                + ", current terminal vol: " + volume.toString());
        // 调用系统调节音量接口
        try {
            // Exceptions from setStreamVolume are logged and not rethrown, so the closing debug
            // line still runs.
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            LogHelper.error(TAG, e.getMessage(), e , true);
        }
        LogHelper.debug(TAG, "setMusicVolume set vol " + volumeRel + " finish");
    }

    /**
     * 设置通话音量大小
     */
    public static void setVoiceVolume(Context context, int volumeRel) {
        int curVolume = 0;
        int maxVolume = 0;
        Number volume = Integer.valueOf(0);
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        maxRecordVolume = maxVolume;
        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!", null , true);
            return;
        }

        if (volumeRel != 0) {
            // Truncates toward zero, unlike the music setters: 50% of a maximum of 5 gives 2.5, so
            // 2.
            volume = (int) ((float) maxVolume * volumeRel / 100);
        }

        curVolume = (int) volume;
        LogHelper.debug(TAG, "maxRecordVolume: " + maxRecordVolume
                + ", current set vol: " + volumeRel + ", vol cur: " + curVolume);
        amanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, curVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * 设置所有音量大小
     */
    public static void setVolume(Context context, float vol) {
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (amanager == null) {
            LogHelper.error(TAG, "obtain audio manager null!!!");
            return;
        } else {
            // maxMusicVolume is filled from the system stream here, not the music stream, and
            // scales the system level below.
            maxMusicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            maxRecordVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        }

        int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // vol scales each maximum as a fraction and is truncated, e.g. 0.6 of 15 gives 9; the
        // voice-call stream is set to its full maximum whatever vol is.
        amanager.setStreamVolume(AudioManager.STREAM_SYSTEM, (int) (maxMusicVolume * vol), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        amanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxRecordVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        amanager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (vol * maxVolume), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        LogHelper.info(TAG, "max system volume " + maxMusicVolume + " , max record volume " + maxRecordVolume
                + " , and set default Volume 60 percent");

    }
}
