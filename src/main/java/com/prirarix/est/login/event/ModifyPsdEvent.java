/*
 * Carries two password-change flags; the constructor's isRemainder argument is stored in
 * nextChangePwd.
 */
package com.prirarix.est.login.event;

public class ModifyPsdEvent {


    public boolean pwdSuccess = false;

    public   boolean nextChangePwd = false;

    public ModifyPsdEvent (boolean pwdSuccess,boolean isRemainder){
        this.pwdSuccess = pwdSuccess;
        this.nextChangePwd = isRemainder;
    }


}
