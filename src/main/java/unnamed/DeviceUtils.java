package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts: its id, brand, model and Android version.
 */
public class DeviceUtils {

    /** The device's Android id, or "" when the system gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Build fields are passed through as they are, with no null or empty check.
     */
    public static String getBRAND() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }
}
