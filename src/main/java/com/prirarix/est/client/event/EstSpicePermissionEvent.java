package com.prirarix.est.client.event;

/**
 * Posted when the library needs a runtime permission; code is the permission name.
 */
public class EstSpicePermissionEvent {
    /**
     * The permission name as the library passes it; null is not rejected.
     */
    private final String code;

    public EstSpicePermissionEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
