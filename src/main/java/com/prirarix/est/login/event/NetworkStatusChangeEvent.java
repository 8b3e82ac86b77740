/*
 * Has no fields or methods; the type alone carries the signal.
 */
package com.prirarix.est.login.event;

public class NetworkStatusChangeEvent {
}
