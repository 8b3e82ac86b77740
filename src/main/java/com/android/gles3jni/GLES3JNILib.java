/*
 * Static bridge to two native 2D draw routines, whose library loads once when the class
 * initializes.
 */
package com.android.gles3jni;

public class GLES3JNILib {
    static {
        System.loadLibrary("spice");
    }
    public static native void draw2d(int width, int height);
    public static native void draw2d2(int width, int height);
}
