/*
 * Converts between 0 to 100 percentages and the device's per-stream volume indexes through the
 * AudioManager system service. The music methods work on stream 3 and setVoiceVolume on stream 0,
 * while setVolume sets streams 0, 1 and 3 together. Each method reads the stream's maximum index
 * before scaling against it. Setting rounds up and reading rounds down, so for maxima below 100 a
 * percentage that is read back and set again lands on the same index. isRealMusicVolumeInRange
 * combines the floor, ceil and index helpers to test the current index against a percentage range.
 */
package com.prirarix.est.and.helper;

import android.content.Context;
import android.media.AudioManager;

import com.prirarix.base.log.Logger;

/**
 * 音频管理类
 */
public class VolumeHelper
{
    public static final String TAG = "VolumeHelper";

    /**
     * Both this field and maxSystemVolume are overwritten with a fresh stream maximum by each
     * method that uses them, so the initial 100 never enters a calculation here. maxSystemVolume
     * holds the stream 1 maximum after setVolume and the stream 3 maximum after the other methods.
     */
    private static int maxRecordVolume = 100;// 麦克风控制范围
    private static int maxSystemVolume = 100;// 扬声器控制范围
    
    /**
     * 设置当前系统音量，音量下调到设置总音量的百分比
     * @param percent 百分比
     */
    public static void setVolume(Context context, float percent)
    {
        int volume;

        AudioManager audioManager = (AudioManager) 
                context.getSystemService(Context.AUDIO_SERVICE);
        
        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!");
            return;
        }
        
        maxSystemVolume = audioManager.getStreamMaxVolume(1);
        maxRecordVolume = audioManager.getStreamMaxVolume(0);
        
        int volume3 = audioManager.getStreamMaxVolume(3);
        
        // Truncates toward zero: a percent of 0.6 with a maximum of 7 gives 4.2, so index 4.
        // Stream 3 on the later line is scaled the same way by its own maximum.
        volume = (int) (percent * maxSystemVolume);

        audioManager.setStreamVolume(1, volume, 8);
        // Stream 0 is always raised to its maximum, whatever percent is.
        audioManager.setStreamVolume(0, maxRecordVolume, 8);
        audioManager.setStreamVolume(3, (int) (percent * volume3), 8);
        Logger.i(TAG, "max system volume " + maxSystemVolume + " , max record "
                + "volume " + maxRecordVolume + " , and set default Volume 60 percent");
    }
    
    public static void setMusicVolume(Context context, int volume)
    {
        Logger.d(TAG, "setMusicVolume set vol " + volume);
        AudioManager audioManager = 
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        
        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!", null, true);
            return;
        }
        
        maxSystemVolume = audioManager.getStreamMaxVolume(3);
        // Rounds up, so any non-zero percentage gives at least index 1: with a maximum of 15, 50
        // gives 7.5 and so 8, and 1 gives 0.15 and so 1.
        int curVol = volume == 0?0:(int)Math.ceil(1.0f * maxSystemVolume * volume / 100);
        Logger.d(TAG, "[setMusicVolume] " + "maxVolume: " + maxSystemVolume + ", "
                + "current set vol(0-100): " + volume + ", "
                + "current terminal vol: " + curVol);

        // A failure from setStreamVolume is logged rather than thrown, so the method returns
        // normally after this point.
        try
        {
            audioManager.setStreamVolume(3, curVol, 8);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e, true);
        }
        Logger.d(TAG, "setMusicVolume set vol " + volume + " finish");
    }

    public static int getMusicVolume(Context context)
    {
        AudioManager audioManager = 
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxSystemVolume = audioManager.getStreamMaxVolume(3);
        int curVol = audioManager.getStreamVolume(3);
        
        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!", null, true);
            return 30;
        }
        int ratio = 0;

        if (maxSystemVolume != 0)
        {
            // Rounds down: index 8 of 15 gives 53.33, so 53, and setMusicVolume(53) gives
            // ceil(7.95) = 8 again. A zero maximum leaves the ratio at 0.
            ratio = (int) (Math.floor(1.0f * curVol / maxSystemVolume * 100));
        }

        Logger.d(TAG, "[getMusicVolume] " + "maxVolume: " + maxSystemVolume + ", "
                + "current terminal vol: " + curVol + ", "
                + "current get vol(0-100): " + ratio);
        return ratio;
    }

    /**
     * 通过百分比计算在最大最小值范围内的实际取值
     * 最小值为对应范围内的最小值向下取整
     */
    public static int getRealMinMusicVolume(Context context, int minPer)
    {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxSystemVolume = audioManager.getStreamMaxVolume(3);

        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!", null, true);
            return 30;
        }
        int realVal = 0;

        if (maxSystemVolume != 0)
        {
            // Rounds down, so the lower bound never exceeds the percentage: 30 percent of 15 is
            // 4.5, giving 4.
            realVal = (int) (Math.floor(1.0f * minPer / 100 * maxSystemVolume));
        }

        Logger.d(TAG, "[getRealMusicVolume] " + "maxVolume: " + maxSystemVolume + ", "
                + "current terminal vol: " + minPer + ", "
                + "current get vol(0-100): " + realVal);
        return realVal;
    }

    /**
     * 通过百分比计算在最大最小值范围内的实际取值
     * 最大值为对应范围内的最大值向上取整
     */
    public static int getRealMaxMusicVolume(Context context, int maxPer)
    {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxSystemVolume = audioManager.getStreamMaxVolume(3);

        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!", null, true);
            return 30;
        }
        int realVal = 0;

        if (maxSystemVolume != 0)
        {
            // Rounds up, so the upper bound is never below the percentage: 70 percent of 15 is
            // 10.5, giving 11.
            realVal = (int) (Math.ceil(1.0f * maxPer / 100 * maxSystemVolume));
        }

        Logger.d(TAG, "[getRealMusicVolume] " + "maxVolume: " + maxSystemVolume + ", "
                + "current terminal vol: " + maxPer + ", "
                + "current get vol(0-100): " + realVal);
        return realVal;
    }

    /**
     * 通过百分比计算在最大最小值范围内的实际取值
     */
    public static int getRealMusicVolume(Context context, int percent)
    {
        AudioManager audioManager = 
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxSystemVolume = audioManager.getStreamMaxVolume(3);
        
        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!", null, true);
            return 30;
        }
        int realVal = 0;

        if (maxSystemVolume != 0)
        {
            // Math.round on a float rounds halves up: 50 percent of 15 is 7.5, giving 8.
            realVal = Math.round(1.0f * percent / 100 * maxSystemVolume);
        }

        Logger.d(TAG, "[getRealMusicVolume] " + "maxVolume: " + maxSystemVolume + ", "
                + "current terminal vol: " + percent + ", "
                + "current get vol(0-100): " + realVal);
        return realVal;
    }

    /**
     * 判断当前系统音量是否在最小值和最大值范围内
     * @param minPercent 最小值
     * @param maxPercent 最大值
     */
    public static boolean isRealMusicVolumeInRange(Context context, int minPercent, int maxPercent)
    {
        boolean isInVolRange;
        int volRealMin = getRealMinMusicVolume(context, minPercent);
        int volRealMax = getRealMaxMusicVolume(context, maxPercent);
        int realMusicVol = getRealMusicVolume(context);
        Logger.d(TAG, "[EST] check is in range, real volume range " + volRealMin + "~" + volRealMax + " , current real volume " + realMusicVol);

        // Compares the raw index, not a percentage, with the widened bounds. For 30 to 70 percent
        // on a maximum of 15 the range is 4 to 11, so index 11 is in range and 12 is not.
        isInVolRange = realMusicVol >= volRealMin && realMusicVol <= volRealMax;
        return isInVolRange;
    }

    /**
     * 获取当前最新的系统音量
     */
    public static int getRealMusicVolume(Context context)
    {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxSystemVolume = audioManager.getStreamMaxVolume(3);
        int curVol = audioManager.getStreamVolume(3);

        // The raw stream 3 index, unlike getMusicVolume, which turns it into a percentage.
        return curVol;
    }

    public static void setVoiceVolume(Context context, int volume) {
        AudioManager audioManager = 
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int curVol;
        
        maxRecordVolume = audioManager.getStreamMaxVolume(0);

        if (audioManager == null)
        {
            Logger.e(TAG, "obtain audio manager null!!!", null, true);
            return;
        }

        // Truncates toward zero, so small percentages can reach index 0: with a maximum of 5, 50
        // gives 2.5 and so 2, and 10 gives 0.5 and so 0.
        curVol = volume == 0 ? 0 : (int)((float)maxRecordVolume * volume / 100);
        Logger.d(TAG, "maxRecordVolume: " + maxRecordVolume + ", "
                + "current set vol: " + volume + ", "
                + "vol cur: " + curVol);
        audioManager.setStreamVolume(0, curVol, 8);
    }
}
