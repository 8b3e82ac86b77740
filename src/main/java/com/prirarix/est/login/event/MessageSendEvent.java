/*
 * Carries a send result code, with two named values, plus an optional Throwable; both fields are
 * public.
 */
package com.prirarix.est.login.event;

public class MessageSendEvent {
    public static final int MESSAGE_SEND_CONNECT_FAILED = 1;

    public static final int MESSAGE_SEND_CONNECT_EXCEPTION = 2;

    public int messageSendCode;

    public Throwable e;

    /**
     * Leaves e null; the two-argument create attaches a cause.
     */
    public static MessageSendEvent create(int code) {
        MessageSendEvent messageSendEvent = new MessageSendEvent();
        messageSendEvent.messageSendCode = code;
        return messageSendEvent;
    }

    public int getMessageSendCode() {
        return messageSendCode;
    }

    public void setMessageSendCode(int messageSendCode) {
        this.messageSendCode = messageSendCode;
    }

    /**
     * Same as create(int) but also stores the given Throwable, which may itself be null.
     */
    public static MessageSendEvent create(int code,Throwable exception) {
        MessageSendEvent messageSendEvent = new MessageSendEvent();
        messageSendEvent.messageSendCode = code;
        messageSendEvent.e = exception;
        return messageSendEvent;
    }
}
