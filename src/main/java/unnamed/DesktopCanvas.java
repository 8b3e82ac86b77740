package unnamed;

import android.graphics.Point;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the soft keyboard panel needs from the desktop canvas: its size and a way to pin it above
 * the keyboard.
 */
public interface DesktopCanvas {
    @NonNull
    Point getBgDesktopPoint();

    /**
     * The window may be null, so implementations must handle a call without one.
     */
    void setCanvasWhenKeyboardShow(@Nullable Window window, int keyboardHeight);
}
