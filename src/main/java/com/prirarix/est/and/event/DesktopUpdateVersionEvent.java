/*
 * Event pairing a desktop key with a version number. Unlike the other desktop events, its fields
 * have setters, so a receiver can change the values after construction.
 */
package com.prirarix.est.and.event;

public class DesktopUpdateVersionEvent {
    String desktopKey;
    int estVersion;

    public DesktopUpdateVersionEvent(String desktopKey, int estVersion) {
        this.desktopKey = desktopKey;
        this.estVersion = estVersion;
    }

    public String getDesktopKey() {
        return desktopKey;
    }

    public void setDesktopKey(String desktopKey) {
        this.desktopKey = desktopKey;
    }

    public int getEstVersion() {
        return estVersion;
    }

    public void setEstVersion(int estVersion) {
        this.estVersion = estVersion;
    }
}
