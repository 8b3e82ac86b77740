/*
 * Contract for driving a remote pointer. Callers move it, press and release the left, middle,
 * right or generic buttons, and scroll in four directions. They can also pass hardware keys that
 * the implementation may treat as mouse buttons. Position is kept through getX, getY, setX and
 * setY. Button and scroll calls carry the coordinates and a key meta state, so each action reports
 * where it happened and which modifiers were held.
 */
package unnamed;

import android.graphics.Point;
import android.view.KeyEvent;

public interface RemoteMouseHandler {
    int getX();

    int getY();

    boolean hardwareButtonsAsMouseEvents(int keyCode, KeyEvent keyEvent, int metaState);

    void leftButtonDown(int x, int y, int metaState);

    void leftReleaseButton(int x, int y, int metaState);

    void middleButtonDown(int x, int y, int metaState);

    void middleReleaseButton(int x, int y, int metaState);

    void mouseButtonDown(int x, int y, int metaState);

    void mouseButtonUp(int x, int y, int metaState);

    void mouseMoveButtonSame(int x, int y, int metaState);

    void moveMouseButtonDown(int x, int y, int metaState);

    void moveMouseButtonUp(int x, int y, int metaState);

    void movePointer(int x, int y);

    void releaseButton(int x, int y, int metaState);

    Point resetRemoteSpicePointerPosition();

    void rightButtonDown(int x, int y, int metaState);

    void rightReleaseButton(int x, int y, int metaState);

    void scrollDown(int x, int y, int metaState);

    void scrollLeft(int x, int y, int metaState);

    void scrollRight(int x, int y, int metaState);

    void scrollUp(int x, int y, int metaState);

    void setX(int x);

    void setY(int y);
}
