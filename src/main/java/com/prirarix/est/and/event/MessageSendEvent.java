/*
 * Event reporting a problem with the message-sending connection, with a code and an optional
 * cause. The one-argument create leaves the Throwable null, so receivers must allow for a missing
 * cause. The two-argument form stores the given cause. A plain constructor call leaves the code at
 * 0, which is neither declared constant.
 */
package com.prirarix.est.and.event;

public class MessageSendEvent {

    /**
     * 发送消息的连接出现异常
     */
    public final static int MESSAGE_SEND_CONNECT_EXCEPTION = 2;
    /**
     * 发送消息的连接失败
     */
    public final static int MESSAGE_SEND_CONNECT_FAILED = 1;



    public int messageSendCode;
    public Throwable e;

    public int getMessageSendCode() {
        return messageSendCode;
    }

    public void setMessageSendCode(int messageSendCode) {
        this.messageSendCode = messageSendCode;
    }

    public static MessageSendEvent create(int messageSendCode) {
        MessageSendEvent sendEvent = new MessageSendEvent();
        sendEvent.setMessageSendCode(messageSendCode);
        return sendEvent;
    }

    public static MessageSendEvent create(int messageSendCode, Throwable e) {
        MessageSendEvent sendEvent = new MessageSendEvent();
        sendEvent.setMessageSendCode(messageSendCode);
        sendEvent.e = e;
        return sendEvent;
    }
}
