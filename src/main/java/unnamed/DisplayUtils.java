/*
 * Reads window and screen sizes: the content view's size, the window's visible display frame as a
 * point, rect, width or height, the default display's full or usable size, and a length scaled by
 * the screen's aspect ratio.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class DisplayUtils {
    private static final String TAG = "x3";

    public static Point getContent(Window window) {
        // Width and height are 0 until the content view has been laid out.
        View content = window.getDecorView().findViewById(android.R.id.content);
        return new Point(content.getWidth(), content.getHeight());
    }


    /**
     * Width and height of the visible frame.
     */
    public static Point getDisplay(Window window) {
        Rect rect = new Rect();
        // The visible frame leaves out parts of the window covered by system decorations such as
        // the status bar or soft keyboard.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return new Point(
                rect.right - rect.left,
                rect.bottom - rect.top
        );
    }

    public static int getDisplayHeight(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.d(TAG, "-rect = " + rect);
        return rect.bottom - rect.top;
    }

    public static Rect getDisplayRect(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public static int getDisplayWidth(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.right - rect.left;
    }


    public static Point getRealSize(Context context) {
        WindowManager winmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = winmgr.getDefaultDisplay();
        Point real = new Point();
        // getRealSize includes system decoration areas that getSize may leave out.
        display.getRealSize(real);
        return real;
    }

    public static Point getSize(Context context) {
        WindowManager winmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = winmgr.getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        return out;
    }

    /**
     * In landscape, r is divided by the height and multiplied by the width; in portrait, the
     * reverse. For a 1920x1080 landscape size and r=720, 720/1080*1920 gives 1280. The int cast
     * drops any fraction.
     */
    public static int getTargetDisplay(Context context, int r) {
        Point out = DisplayUtils.getSize(context);
        int displayHeight = out.y;
        int displayWidth = out.x;
        LogHelper.d(TAG, "displayHeight=" + displayHeight + " displayWidth=" + displayWidth + " out=" + out);
        int resolutionSize;
        if (ScreenUtils.isLandscape(context))
            resolutionSize = (int) ((float) r / (float) displayHeight * displayWidth);
        else
            resolutionSize = (int) ((float) r / (float) displayWidth * displayHeight);
        return resolutionSize;
    }
}
