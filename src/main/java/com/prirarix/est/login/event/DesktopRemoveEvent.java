/*
 * Carries the single key string of a desktop to remove, read back through getKey.
 */
package com.prirarix.est.login.event;

public class DesktopRemoveEvent {

    private String key;

    public DesktopRemoveEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
