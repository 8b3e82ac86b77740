/*
 * Compile-time-only method marker for a granted permission and its request code.
 */
package com.zenberix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Get granted permissions.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface PermissionGrant {

    /**
     * Omitting the code leaves Integer.MIN_VALUE.
     */
    int requestCode() default Integer.MIN_VALUE;

    String requestPermission();

}
