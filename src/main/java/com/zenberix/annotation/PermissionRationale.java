/*
 * Compile-time-only method marker for a permission that needs a rationale, with its request code.
 */
package com.zenberix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * User reject permission, rationale the further.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface PermissionRationale {

    int requestCode() default Integer.MIN_VALUE;

    /**
     * Required, since it has no default value.
     */
    String requestPermission();

}
