package com.prirarix.est.and.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import com.prirarix.base.helper.ViewHelper;
import com.prirarix.base.util.OrientionUtil;

/**
 * Builds an output resolution from a size value, deriving the other side through ViewHelper, then
 * rounds both sides up to multiples of 4.
 */
public class ResolutionHelper
{
    /**
     * whIndex 0 fixes x to percent, 1 fixes y, 2 fixes the side that suits the current
     * orientation, and any other value sets only x and leaves y at 0.
     */
    public static Resolution obtain(Window wnd, @NonNull Context context, int percent, int whIndex)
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
            if (OrientionUtil.isLandscape(context))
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
        // y stays 0 here; correction leaves 0 unchanged since 0 is already a multiple of 4.
        default:
            x = percent;
            break;
        }

        Resolution rs = new Resolution(x, y);

        correction(rs);

        return rs;
    }

    /**
     * Same body as the four-argument obtain; a change to one should be copied to the other.
     */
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
                if (OrientionUtil.isLandscape(context))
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
     * Always picks by orientation, like whIndex 2: landscape derives x, portrait derives y.
     */
    public static Resolution obtain(Window wnd, @NonNull Context context, int percent)
    {
        int x = 0, y = 0;
        if (OrientionUtil.isLandscape(context))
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
     * Rounds each side up to the next multiple of 4, for example 1366 x 767 becomes 1368 x 768.
     * Negative values also stop at a multiple of 4, since Java remainder keeps the sign, so -5
     * becomes -4. A null argument is ignored.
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
     * Fields are package-private so correction can adjust them in place after construction.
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
