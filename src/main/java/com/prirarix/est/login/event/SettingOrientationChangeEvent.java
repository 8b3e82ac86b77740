/*
 * Carries one new orientation value, set in the constructor and read through getNewOrientation;
 * there is no setter.
 */
package com.prirarix.est.login.event;

public class SettingOrientationChangeEvent {

    private int newOrientation;

    public SettingOrientationChangeEvent(int orientation) {
         this.newOrientation = orientation;
    }

    public int getNewOrientation() {
        return newOrientation;
    }
}
