/*
 * Pairs an integer code with an optional payload of any type. The one-argument constructor leaves
 * obj null until setObj is called, and both values stay writable.
 */
package com.prirarix.est.login.event;

public class ESTNotifyEvent<T> {

    private int code;

    private T obj;

    public ESTNotifyEvent(int code) {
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

    public ESTNotifyEvent(int code, T obj) {
        this.code = code;
        this.obj = obj;
    }
}
