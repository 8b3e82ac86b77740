/*
 * Single flag recording whether the agent has started; it is false at first and again after reset.
 */
package com.prirarix.est.and.est;

public class VdAgentState {

    private boolean agentStarted = false;

    public boolean isAgentStarted() {
        return agentStarted;
    }

    public void setAgentStarted(boolean agentStarted) {
        this.agentStarted = agentStarted;
    }

    public void reset() {
        agentStarted = false;
    }
}
