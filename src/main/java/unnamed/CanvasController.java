/*
 * Callback contract for canvas content: setup with a Context, panning along X or Y, scaling (one
 * overload also takes toX and toY), reinitialising and drawing an item of type T.
 */
package unnamed;

import android.content.Context;

public interface CanvasController<T> {

    void onCreated(Context context);

    void translateX(float speed);

    void translateY(float speed);

    void scale(float scaleSize);

    void draw(T t);

    void reInit();

    void scale(float scaleSize , float toX , float toY);
}
