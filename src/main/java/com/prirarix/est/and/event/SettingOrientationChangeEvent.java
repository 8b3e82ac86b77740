/*
 * Event carrying one new orientation value, fixed at construction and read through its getter.
 */
package com.prirarix.est.and.event;

public class SettingOrientationChangeEvent {

    private int newOrientation;

    public SettingOrientationChangeEvent(int newOrientation) {
        this.newOrientation = newOrientation;
    }

    public int getNewOrientation() {
        return newOrientation;
    }
}
