/*
 * Event carrying one state code from the four constants declared here. The value is set in the
 * constructor and is not checked against them.
 */
package com.prirarix.est.and.event;

/**
 * 分辨率变化的结果
 */
public class ResolutionChangeResultEvent {
    public static final int STATE_CHANGING = 0;   // 正在变化
    public static final int STATE_SUCCESS  = 1;
    public static final int STATE_FAILED   = 2;
    public static final int STATE_TIMEOUT  = 3;

    int state;

    public ResolutionChangeResultEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
