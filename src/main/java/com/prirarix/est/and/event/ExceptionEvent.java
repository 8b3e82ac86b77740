/*
 * Error event carrying one integer code, normally built through create. The three constants are
 * the only codes declared here. An instance made with the plain constructor keeps code 0, which
 * matches none of them.
 */
package com.prirarix.est.and.event;

/**
 * 虚机连接后会出现各式各样的错误, 比如用户名与服务器不匹配或者密码不正确等问题<br/>
 * 非spice服务代码以外返回l错误信息,<br/>
 * 因为spice服务抛出的错误信息太过简单无法识别，所以采用了Spice接口的<br/>
 * 服务类进行连接, isConnected方法来判断连接状态来约定错误
 */

public class ExceptionEvent {

    /**
     * 网络不可达
     */
    public final static int EXCEPTION_NEWWORK_UNAVAILABLE = 1;
    /**
     * 用户名错误
     */
    public final static int EXCEPTION_USERNAME_OVERRIDE = 2;
    /**
     * 密码过期
     */
    public final static int EXCEPTION_PASSWORD_OVERRIDE = 3;

    public int exceptionCode;

    public int getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public static ExceptionEvent create(int exceptionCode) {
        ExceptionEvent event = new ExceptionEvent();
        event.setExceptionCode(exceptionCode);
        return event;
    }
}
