/*
 * Event naming, by key, the desktop entry to remove; the key is set once.
 */
package com.prirarix.est.and.event;

public class DesktopRemoveEvent {

    private String key;

    public DesktopRemoveEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
