/*
 * Builds a target width and height from one fixed edge value, fills the other edge from a
 * display-based scale, and rounds both up to multiples of 4. The obtain variants choose which edge
 * stays fixed, either from an index or from the screen orientation. obtain2 repeats the
 * four-argument obtain step for step. getContentResolution wraps obtain for a Window, while
 * getDisplayResolution takes the long edge from the display metrics' own aspect; every path runs
 * its Resolution through correction before returning it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.annotation.NonNull;

import com.prirarix.base.helper.ViewHelper;

public class ResolutionHelper
{
    public static Resolution obtain(Window wnd, @NonNull Context context, int percent, int whIndex)
    {
        int x = 0, y = 0;
        // Index 0 keeps percent as the width and 1 keeps it as the height. Index 2 decides by
        // ScreenUtils.isLandscape, keeping percent as the height in landscape and as the width
        // otherwise.
        switch (whIndex)
        {
        case 0:
            x = percent;
            y = ViewHelper.getDisplayScaleValue(wnd, context, percent);
            break;
        case 1:
            x = ViewHelper.getDisplayScaleValue(wnd, context, percent);
            y = percent;
            break;
        case 2:
        {
            if (ScreenUtils.isLandscape(context))
            {
                x = ViewHelper.getDisplayScaleValue(wnd, context, percent);
                y = percent;
            }
            else
            {
                x = percent;
                y = ViewHelper.getDisplayScaleValue(wnd, context, percent);
            }
        }
            break;
        default:
            // Any other index sets only the width; the height stays 0, which correction leaves at
            // 0 because 0 is already a multiple of 4.
            x = percent;
            break;
        }

        Resolution rs = new Resolution(x, y);

        correction(rs);

        return rs;
    }

    public static Resolution obtain2(Window wnd, @NonNull Context context, int percent, int whIndex)
    {
        int x = 0, y = 0;
        switch (whIndex)
        {
            case 0:
                x = percent;
                y = ViewHelper.getDisplayScaleValue(wnd, context, percent);
                break;
            case 1:
                x = ViewHelper.getDisplayScaleValue(wnd, context, percent);
                y = percent;
                break;
            case 2:
            {
                if (ScreenUtils.isLandscape(context))
                {
                    x = ViewHelper.getDisplayScaleValue(wnd, context, percent);
                    y = percent;
                }
                else
                {
                    x = percent;
                    y = ViewHelper.getDisplayScaleValue(wnd, context, percent);
                }
            }
            break;
            default:
                x = percent;
                break;
        }

        Resolution rs = new Resolution(x, y);

        correction(rs);

        return rs;
    }

    /**
     * Behaves like obtain with index 2: the orientation alone decides which edge keeps percent.
     */
    public static Resolution obtain(Window wnd, @NonNull Context context, int percent)
    {
        int x = 0, y = 0;
        if (ScreenUtils.isLandscape(context))
        {
            x = ViewHelper.getDisplayScaleValue(wnd, context, percent);
            y = percent;
        }
        else
        {
            x = percent;
            y = ViewHelper.getDisplayScaleValue(wnd, context, percent);
        }

        Resolution rs = new Resolution(x, y);

        correction(rs);

        return rs;
    }

    /**
     * Rounds each field up in place to the next multiple of 4, for example 1078 to 1080 and 1081
     * to 1084; a null argument is ignored.
     */
    public static void correction(Resolution rs){
        if(rs != null)
        {
            while ((rs.x % 4) != 0)
            {
                rs.x++;
            }
            while ((rs.y % 4) != 0)
            {
                rs.y++;
            }
        }
    }

    /**
     * The remote resolution for the content area of the window: the short edge as given, the long edge
     * scaled by the content's aspect; orientation 0 fixes the width, 1 the height, 2 follows the screen.
     */
    public static Point getContentResolution(Window window, int shortEdge, int orientation)
    {
        Resolution rs = obtain(window, window.getContext(), shortEdge, orientation);
        return new Point(rs.getX(), rs.getY());
    }

    /**
     * The same as getContentResolution, scaled by the whole display instead of a window.
     */
    public static Point getDisplayResolution(Context context, int shortEdge, int orientation)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Orientation 1, or 2 on a landscape screen, puts the long edge in x; 0 and any other
        // value put it in y.
        boolean landscape = orientation == 1 || (orientation == 2 && ScreenUtils.isLandscape(context));
        // Scales by the display's long-to-short ratio whatever the current rotation, then
        // truncates: 710 on a 1080 by 2340 display gives 1538.33, so 1538, which correction then
        // raises to 1540.
        int longEdge = (int) (shortEdge * (float) Math.max(dm.widthPixels, dm.heightPixels)
                / Math.min(dm.widthPixels, dm.heightPixels));
        Resolution rs = landscape ? new Resolution(longEdge, shortEdge) : new Resolution(shortEdge, longEdge);
        correction(rs);
        return new Point(rs.getX(), rs.getY());
    }

    /**
     * The fields are package-private and mutable so correction can adjust them in place before the
     * values are copied into a Point.
     */
    public static class Resolution
    {
        int x;
        int y;

        public Resolution(int x, int y)
        {
            this.x = x;
            this.y = y;
        }
        
        public int getX() 
        {
            return x;
        }

        public int getY() 
        {
            return y;
        }
    }
}
