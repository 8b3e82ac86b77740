/*
 * Event with no fields; its type alone is the signal to subscribers.
 */
package com.prirarix.est.client.event;

public class EstSpiceWaitDisplayEvent {
  public EstSpiceWaitDisplayEvent() {
  }
}
