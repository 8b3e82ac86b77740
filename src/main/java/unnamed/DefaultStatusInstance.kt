package unnamed

import android.content.Context
import android.graphics.Point
import android.view.Window

/**
 * Sizes of the window the desktop is drawn in, taken from the content view and the visible frame.
 */
object DefaultStatusInstance : StatusInstance {

    /**
     * Returns 0 when the content area has a zero short side.
     */
    override fun getContentLongEdge(window: Window, bitmapLongEdge: Int): Int {
        val content = getContent(window)
        val longSide = Math.max(content.x, content.y)
        val shortSide = Math.min(content.x, content.y)
        // The given edge is scaled by the content's aspect ratio, e.g. 720 on 1080x1920 gives 1280.
        return if (shortSide == 0) 0 else (bitmapLongEdge.toFloat() / shortSide * longSide).toInt()
    }

    override fun getDisplayLongEdge(context: Context, bitmapLongEdge: Int): Int {
        return DisplayUtils.getTargetDisplay(context, bitmapLongEdge)
    }

    override fun getContent(window: Window): Point {
        return DisplayUtils.getContent(window)
    }

    override fun getDisplay(window: Window): Point {
        return DisplayUtils.getDisplay(window)
    }

    /**
     * Fits the remote size into the content area keeping its aspect ratio, e.g. 1920x1080 into
     * 1080x2000 gives 1080x607.
     */
    override fun getTargetDisplay(window: Window, content: Point): Point {
        val area = getContent(window)
        // A zero side would divide by zero, so the area itself is returned unchanged.
        if (area.x == 0 || area.y == 0 || content.x == 0 || content.y == 0) {
            return Point(area.x, area.y)
        }
        // The larger ratio belongs to the side that overflows most; dividing both sides by it fits
        // the other inside too. Here 1920/1080 ≈ 1.78 beats 1080/2000 = 0.54.
        val scale = Math.max(content.x * 1.0f / area.x, content.y * 1.0f / area.y)
        return Point((content.x / scale).toInt(), (content.y / scale).toInt())
    }
}
