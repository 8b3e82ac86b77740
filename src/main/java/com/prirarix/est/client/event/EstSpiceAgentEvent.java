package com.prirarix.est.client.event;

/**
 * Agent start or stop flag; receivers read it through isStart().
 */
public class EstSpiceAgentEvent {
    private boolean isStart = false;

    public EstSpiceAgentEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
