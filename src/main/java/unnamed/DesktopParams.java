/*
 * Keeps a snapshot of a window's orientation, keyboard value and content size, taken from a
 * Configuration and DesktopUtils.getContent. createInitParams builds a new snapshot and
 * refreshParams overwrites this one in place. isNotViewTreeChange compares a new Configuration and
 * the current content size with the snapshot without changing it. Display sizes are fetched only
 * for logging.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.Window;

public class DesktopParams {
    /**
     * Snapshot fields, written in this class only by createInitParams and refreshParams; width and
     * height come from the content point's x and y.
     */
    public int lastOrientation;
    public int lastKeyboard;
    public int lastHeight;
    public int lastWidth;

    public static DesktopParams createInitParams(Configuration config, Window window) {
        LogHelper.debug("onConfigurationBean", "config=" + config);
        DesktopParams configParams = new DesktopParams();
        configParams.lastKeyboard = config.keyboard;
        configParams.lastOrientation = config.orientation;
        Point disPoint = DesktopUtils.getStatusInstance().getDisplay(window);
        Point contentPoint = DesktopUtils.getStatusInstance().getContent(window);
        Log.d("onConfigurationBean", "createInitParams  disPoint=" + disPoint + " contentPoint=" + contentPoint);
        configParams.lastWidth = contentPoint.x;
        configParams.lastHeight = contentPoint.y;
        return configParams;
    }

    /**
     * True when orientation is unchanged and the content size matches the snapshot, or when
     * orientation is unchanged, the keyboard value differs and the height moved by no more than
     * the status-bar height; width is not checked in that second case. Example: lastHeight 1000,
     * new height 960, bar 48, keyboard changed: 40 ≤ 48, so true. Any orientation change returns
     * false.
     */
    public boolean isNotViewTreeChange(Context ctx, Configuration config, Window window) {
        Point point = DesktopUtils.getStatusInstance().getContent(window);
        int w = point.x;
        int h = point.y;
        if (this.lastOrientation != config.orientation) {
            return false;
        } else if (this.lastHeight == h && this.lastWidth == w) {
            return true;
        } else {
            int barHeight = DesktopUtils.getStatusBarHeight(ctx);
            Log.d("onConfigurationBean", "barHeight=" + barHeight);
            if (Math.abs(h - this.lastHeight) <= barHeight && this.lastKeyboard != config.keyboard) {
                Log.d("onConfigurationBean", "键盘改变");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 横竖屏切换尺变log
     */
    public void logConfigChangeParams(Configuration newConfig, Window window) {
        // Only logs: the snapshot fields are read, never updated.
        Point disPoint = DesktopUtils.getStatusInstance().getDisplay(window);
        Point contentPoint = DesktopUtils.getStatusInstance().getContent(window);
        LogHelper.debug("est_client", "new config" + " orientation " + newConfig.orientation + "  current orientation " + newConfig.orientation + " display= " + disPoint + " content= " + contentPoint);
        LogHelper.debug("est_client", "lastOrientation=" + this.lastOrientation + " lastHeight=" + this.lastHeight + " lastWidth=" + this.lastWidth);
        LogHelper.debug("est_client", "newConfig= " + newConfig);
    }

    /**
     * Same capture as createInitParams, written into this instance so later isNotViewTreeChange
     * calls compare against the new state.
     */
    public void refreshParams(Configuration config, Window window) {
        LogHelper.debug("onConfigurationBean", "config=" + config);
        this.lastKeyboard = config.keyboard;
        this.lastOrientation = config.orientation;
        Point disPoint = DesktopUtils.getStatusInstance().getDisplay(window);
        Point contentPoint = DesktopUtils.getStatusInstance().getContent(window);
        this.lastWidth = contentPoint.x;
        this.lastHeight = contentPoint.y;
        Log.d("onConfigurationBean", "refreshParams  disPoint=" + disPoint + " contentPoint=" + contentPoint);
    }
}
