/*
 * Session status event with one of four codes (connected, connect failed, closed, exception) and
 * an optional Throwable cause. create(code) leaves the cause null, while create(code, e) stores
 * it. Fields are public and mutable, and a constructor-built instance has code 0, which no
 * constant uses.
 */
package com.prirarix.est.and.event;

/**
 * ESTSession的内部事件, 因为刷新相关操作都在Session的渲染线程中，所以需要做延后处理
 */
public class SessionEvent {

    /**
     * 连接已断开
     */
    public final static int SESSION_CONNECT_CLOSE = 3;
    /**
     * 连接出现异常
     */
    public final static int SESSION_CONNECT_EXCEPTION = 4;
    /**
     * 新建Session连接失败
     */
    public final static int SESSION_CONNECT_FAILED = 2;
    /**
     * 新建Session连接成功
     */
    public final static int SESSION_CONNECTED = 1;



    public int sessionCode;
    public Throwable e;

    public int getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(int sessionCode) {
        this.sessionCode = sessionCode;
    }

    public static SessionEvent create(int sessionCode) {
        SessionEvent sessionEvent = new SessionEvent();
        sessionEvent.setSessionCode(sessionCode);
        return sessionEvent;
    }

    public static SessionEvent create(int sessionCode, Throwable e) {
        SessionEvent sessionEvent = new SessionEvent();
        sessionEvent.setSessionCode(sessionCode);
        sessionEvent.e = e;
        return sessionEvent;
    }
}
