/*
 * Reports login progress as a type, subtype, percentage and error message, all fixed at
 * construction and read through getters. The class adds no checks, so percent and the codes carry
 * whatever range the sender uses, and errorMsg may be null.
 */
package com.prirarix.est.login.event;

public class ESTLoginStateCallbackEvent {

    /**
     * 消息类型
     */
    private int type;

    /**
     * 消息子类型
     */
    private int subType;

    /**
     * 进度
     */
    private int percent;

    /**
     * 错误信息
     */
    private String errorMsg;

    public ESTLoginStateCallbackEvent(int type, int subType, int percent, String errorMsg) {
        this.type = type;
        this.subType = subType;
        this.percent = percent;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getPercent() {
        return percent;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    /**
     * Prints all four fields, quoting errorMsg.
     */
    @Override
    public String toString() {
        return "ESTLoginStateCallbackEvent{" +
                "type=" + type +
                ", subType=" + subType +
                ", percent=" + percent +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
