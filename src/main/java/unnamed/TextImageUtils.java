/*
 * Each setter loads the resource through the view's own context and replaces all four compound
 * drawables in one call, so setting one side removes any drawable already on another side;
 * clearDrawImage removes all four.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Puts a drawable on one side of a TextView as a compound drawable at its intrinsic size; the
 * other sides are cleared.
 */
public class TextImageUtils {

    private static Drawable load(TextView textView, @DrawableRes int resId) {
        // ContextCompat picks the drawable lookup that fits the running API level.
        return ContextCompat.getDrawable(textView.getContext(), resId);
    }

    public static void setTextLeftImage(TextView textView, @DrawableRes int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(load(textView, resId), null, null, null);
    }

    public static void setTextRightImage(TextView textView, @DrawableRes int resId) {
        // The arguments run left, top, right, bottom, which is why the right-side setter passes
        // the drawable third.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, load(textView, resId), null);
    }

    public static void setTextTopImage(TextView textView, @DrawableRes int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, load(textView, resId), null, null);
    }

    public static void setTextBottomImage(TextView textView, @DrawableRes int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, load(textView, resId));
    }

    public static void clearDrawImage(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
