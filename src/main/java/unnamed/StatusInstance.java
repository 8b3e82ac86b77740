/*
 * Contract for measuring window content and display sizes as Points, and for deriving long-edge
 * lengths from a bitmap's long edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Window;

public interface StatusInstance {
    int getContentLongEdge(Window window, int bitmapLongEdge);
    
    int getDisplayLongEdge(Context context, int bitmapLongEdge);
    
    Point getContent(Window window);
    
    Point getDisplay(Window window);
    
    Point getTargetDisplay(Window window, Point content);
}
