/*
 * Carries two flags, whether to close and whether to wait for the desktop again, both set in the
 * constructor; their false initial values are always overwritten there.
 */
package com.prirarix.est.login.event;

public class ConnectGuideNotifyEvent {

    boolean isNeedClose = false;

    boolean isReWaitDesktop = false;

    public ConnectGuideNotifyEvent(boolean isClose,boolean isReWaitDesktop) {
           isNeedClose = isClose;
           this.isReWaitDesktop = isReWaitDesktop;
    }

    public boolean isNeedClose() {
        return isNeedClose;
    }

    public boolean isReWaitDesktop(){
       return  isReWaitDesktop;
    }
}
