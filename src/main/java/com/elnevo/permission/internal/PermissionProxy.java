/*
 * Callbacks for rationale, grant and deny, each given a source object, request code and string,
 * plus a rationale-needed query.
 */
package com.elnevo.permission.internal;

public interface PermissionProxy<T> {

    void rationale(T source, int requestCode, String value);

    void grant(T source, int requestCode, String value);

    void deny(T source, int requestCode, String value);

    boolean needShowRationale(int requestCode, String value);

}
