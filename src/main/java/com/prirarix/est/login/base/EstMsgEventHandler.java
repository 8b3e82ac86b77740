package com.prirarix.est.login.base;

/**
 * Has no members. Screens return an anonymous subclass carrying their @Subscribe methods; the base
 * screen registers it on EventBus while the screen lives.
 */
public class EstMsgEventHandler {
}
