/*
 * Carries an exception code, with three named values 1 to 3, built through create. exceptionCode
 * is public, so it can also be read or changed directly, and a plain new ExceptionEvent() leaves
 * it 0.
 */
package com.prirarix.est.login.event;

public class ExceptionEvent {
    public static final int EXCEPTION_NEWWORK_UNAVAILABLE = 1;

    public static final int EXCEPTION_USERNAME_OVERRIDE = 2;

    public static final int EXCEPTION_PASSWORD_OVERRIDE = 3;

    public int exceptionCode;

    public static ExceptionEvent create(int code) {
        ExceptionEvent exceptionEvent = new ExceptionEvent();
        exceptionEvent.exceptionCode = code;
        return exceptionEvent;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }
}
