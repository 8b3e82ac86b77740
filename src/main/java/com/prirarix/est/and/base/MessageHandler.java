/*
 * Declares an empty public class with no fields or methods.
 */
package com.prirarix.est.and.base;

public class MessageHandler {
}
