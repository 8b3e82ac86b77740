/*
 * Static helpers that read drawables, colors, strings, integers and dimensions from a Context's
 * resources, tint drawables, read an asset file into a UTF-8 string, and convert dp to pixels.
 * Most getters check the context for null and return a fallback (null or -1) instead of throwing.
 * getAssertFile, getDimenPixelSize, getDimen and the by-name getDrawable do not check. The
 * two-argument tintDrawable resolves a color resource through getColor and passes it to the
 * color-int version.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ResourceUtils {

    /**
     * get drawable with context
     * @param context context
     * @param resId resId
     * @return Drawable or null
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        if (context != null) {
            // From Lollipop on, the theme-aware overload is called with a null theme; earlier
            // releases have only the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return context.getResources().getDrawable(resId, null);
            } else {
                return context.getResources().getDrawable(resId);
            }
        }
        return null;
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, String resourceName) {
        Resources resources = context.getResources();
        // Looks the name up as a drawable in the app's own package. getIdentifier returns 0 when
        // nothing matches, and that maps to null.
        int resId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
        if (resId == 0) {
            return null;
        }
        return resources.getDrawable(resId);
    }

    /**
     * get color state lost
     * @param context context
     * @param resId resId
     * @return if context == null return null else return ColorStateList
     */
    @Nullable
    public static ColorStateList getColorStateLost(@NonNull Context context, @ColorRes int resId) {
        if (context != null) {
            return ContextCompat.getColorStateList(context, resId);
        }
        return null;
    }

    @ColorInt
    @Nullable
    public static int getColor(@NonNull Context context, @ColorRes int resId) {
        if (context != null) {
            return ContextCompat.getColor(context, resId);
        }
        // The fallback -1 is the same int as opaque white, 0xFFFFFFFF.
        return -1;
    }

    /**
     * tint cut newDrawable
     * @param drawable old drawable
     * @param color new color
     * @return new drawable
     */
    @Nullable
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        // A color int of 0 returns the drawable untinted; any other color, including opaque ones
        // that are negative as int, is applied.
        if (color == 0) {
            return drawable;
        }
        // wrap followed by mutate gives a drawable whose tint does not spread to other drawables
        // sharing its constant state, such as other copies loaded from the same resource.
        Drawable newDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(newDrawable, color);
        return newDrawable;
    }

    @Nullable
    public static Drawable tintDrawable(@NonNull Drawable drawable, @NonNull Context context, @ColorRes int colorResId) {
        if (drawable == null) {
            return null;
        }
        // With a null context no color can be resolved, so the drawable is left untinted.
        if (context == null) {
            return drawable;
        }
        // A resource that resolves to 0 (fully transparent) leaves the drawable untinted, because
        // of the check in the color-int overload.
        return tintDrawable(drawable, getColor(context, colorResId));
    }

    /**
     * resule assert file
     * @param context context
     * @param fileName fileName
     * @return string of file
     */
    @Nullable
    public static String getAssertFile(Context context, String fileName) {
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        String result;
        // Any IOException, including one for a missing asset, is printed and turns into a null
        // result.
        try {
            is = context.getResources().getAssets().open(fileName);
            bis = new BufferedInputStream(is);
            baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of stream. len may be
            // smaller than the buffer, so only the first len bytes of b are written.
            while ((len = bis.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two chunks still decodes correctly.
            result = new String(baos.toByteArray(), Charset.forName("UTF-8"));
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure. is is closed before bis, which wraps it, and an
            // exception from one close skips the closes after it.
            try {
                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
    }

    public static int getInteger(@NonNull Context context, @IntegerRes int resId) {
        if (context != null) {
            return context.getResources().getInteger(resId);
        }
        return -1;
    }

    public static String getString(@NonNull Context context, @StringRes int id) {
        if (context != null) {
            return context.getResources().getString(id);
        }
        return null;
    }

    public static String getString(@NonNull Context context, @StringRes int id, Object... formatArgs) {
        if (context != null) {
            return context.getResources().getString(id, formatArgs);
        }
        return null;
    }

    public static int getDimenPixelSize(@NonNull Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static float getDimen(@NonNull Context context, @DimenRes int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int dp2px(float dp) {
        // Uses the system display density rather than a Context's. For example, density 1.5 and dp
        // 3 give 4.5, which rounds to 5, and density 2.0 and dp 1.5 give 3.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        // Widens to float and reuses the float version, so the int and float overloads give the
        // same result.
        return dp2px((float) dp);
    }
}
