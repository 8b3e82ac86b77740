/*
 * Carries a session state code, with four named values 1 to 4, and an optional Throwable. Both
 * fields are public; the one-argument create leaves e null, while the two-argument form stores the
 * given cause.
 */
package com.prirarix.est.login.event;

public class SessionEvent {

    public static final int SESSION_CONNECTED = 1;

    public static final int SESSION_CONNECT_FAILED = 2;

    public static final int SESSION_CONNECT_CLOSE = 3;

    public static final int SESSION_CONNECT_EXCEPTION = 4;

    public int sessionCode;

    public Throwable e;

    public static SessionEvent create(int code) {
        SessionEvent sessionEvent = new SessionEvent();
        sessionEvent.sessionCode = code;
        return sessionEvent;
    }

    public int getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(int sessionCode) {
        this.sessionCode = sessionCode;
    }

    public static SessionEvent create(int code, Throwable exception) {
        SessionEvent sessionEvent = new SessionEvent();
        sessionEvent.sessionCode = code;
        sessionEvent.e = exception;
        return sessionEvent;
    }
}
