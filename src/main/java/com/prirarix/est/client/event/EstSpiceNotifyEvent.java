/*
 * Generic notification event in which an int code selects the case and an optional payload of type
 * T travels with it.
 */
package com.prirarix.est.client.event;

public class EstSpiceNotifyEvent<T> {

    private int code;
    private T obj;

    /**
     * Leaves obj null; EstCloudDesktopPresenter turns a null payload for code 15 into an empty
     * message.
     */
    public EstSpiceNotifyEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public EstSpiceNotifyEvent(int code, T obj) {
        this.code = code;
        this.obj = obj;
    }
}
