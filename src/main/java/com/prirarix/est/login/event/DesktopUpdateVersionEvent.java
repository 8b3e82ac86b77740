/*
 * Pairs a desktop key with an integer version number. Both values can be changed through setters
 * after construction, so a receiver may see values other than those passed in.
 */
package com.prirarix.est.login.event;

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

    public int getEstVersion() {
        return estVersion;
    }

    public void setDesktopKey(String desktopKey) {
        this.desktopKey = desktopKey;
    }

    public void setEstVersion(int estVersion) {
        this.estVersion = estVersion;
    }
}
