package com.prirarix.est.client.event;

/**
 * Posted when the session has ended (library returned, out of memory, connect failure); msg says
 * why.
 */
public class EstSpiceDisconnectEvent {
    /**
     * Passed on as given; null is not rejected here.
     */
    private final String msg;

    public EstSpiceDisconnectEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
