package com.prirarix.est.client.event;

/**
 * Agent start or stop flag; no getter exists, so receivers cannot read it.
 */
public class EstSpiceAgentEvent {
    private boolean isStart = false;

    public EstSpiceAgentEvent(boolean isStart) {
        this.isStart = isStart;
    }
}
