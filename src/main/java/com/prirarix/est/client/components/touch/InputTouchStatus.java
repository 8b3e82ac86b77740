/*
 * Touch modes: TRANS moves translate the canvas; release returns to DEFAULT.
 */
package com.prirarix.est.client.components.touch;

public enum InputTouchStatus {
    MODE_TOUCH_DEFAULT,
    MODE_TOUCH_TRANS
}
