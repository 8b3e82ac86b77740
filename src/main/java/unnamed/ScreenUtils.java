/*
 * Reads the current configuration to tell landscape orientation and large screens apart.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts: orientation and whether the device is a tablet.
 */
public class ScreenUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPad(Context context) {
        // Size classes rise numerically, so both LARGE and XLARGE layouts count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
