package com.prirarix.est.client.event;

/**
 * Carries the EST version the library reports.
 */
public class EstSpiceNotifyVersionEvent {
    /**
     * Stored as reported; nothing checks or compares it here.
     */
    private final int version;

    public EstSpiceNotifyVersionEvent(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
