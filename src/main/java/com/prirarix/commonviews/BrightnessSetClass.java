/*
 * Reads and writes the system screen-brightness mode and level through Settings.System, and can
 * change the brightness of one dialog window alone for previews. The stored level runs from 0 to
 * 255. The two conversion methods map it to and from a 0–100 progress value over the band from 30
 * to 225.
 */
package com.prirarix.commonviews;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessSetClass {

    private int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;
    private int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
    /**
     * The progress band runs from 30 to 225, because the upper bound is 255 minus the lower one,
     * which gives a width of 195.
     */
    private int LOWER_LIMIT_BRIGHTNESS = 30;
    private int HEIGHER_LIMIT_BRIGHTNESS = 255 - LOWER_LIMIT_BRIGHTNESS;

    /**
     * These are static, so each new instance replaces the context and dialog used by every
     * existing instance.
     */
    private static Context mContext;
    private static Dialog mDialog;

    public BrightnessSetClass(Dialog dialog, Context context) {
        mContext = context;
        mDialog = dialog;
    }

    /**
     * 获取当前亮度调节的模式
     */
    public int getBrightnessMode() {
        // Stays -1 when the setting is missing, because the exception is only printed.
        int mode = -1;
        try {
            mode = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 将亮度调节的模式设置为手动，参数不起作用
     */
    public void setBrightnessMode(int mode) {
        Settings.System.putInt(mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public int getCurrentBrightness() {
        int index = -1;
        try {
            index = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return index;
    }

    // 临时修改设置尽亮度，未保存到数据库
    public void setBrightness(int curBrightness) {
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The window value is a float where 1.0 is full brightness, so the 0..255 setting is scaled
        // down; this change lives only as long as the window.
        params.screenBrightness = curBrightness / 255f;
        mDialog.getWindow().setAttributes(params);
    }

    // 保存设置的亮度到数据库
    public void saveBrightness(int index) {
        // Persists the value as given, with no range check; setBrightness never touches this
        // stored value.
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                index);
    }

    public int brightnessToProgress(int brightness) {
        // Example: 30 gives 0 and 225 gives 100. For 128 the result is 98*100/195 = 50.3, rounded
        // up to 51. Levels below 30 give negative results.
        return (int) Math.ceil((brightness - LOWER_LIMIT_BRIGHTNESS) * 100f
                / (HEIGHER_LIMIT_BRIGHTNESS - LOWER_LIMIT_BRIGHTNESS));
    }

    public int progressToBrightness(int progress) {
        // The multiply and divide are done in integers before ceil. So progress 50 gives
        // 195*50/100 = 97, plus 30 = 127.
        return (int) Math.ceil((HEIGHER_LIMIT_BRIGHTNESS - LOWER_LIMIT_BRIGHTNESS) * progress / 100
                + LOWER_LIMIT_BRIGHTNESS);
    }

}
