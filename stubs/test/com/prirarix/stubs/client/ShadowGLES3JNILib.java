package com.prirarix.stubs.client;

import com.android.gles3jni.GLES3JNILib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native GL drawing of the desktop-client library: there is no GL surface on
 * the test JVM, so a draw has nothing to paint.
 */
@Implements(GLES3JNILib.class)
public class ShadowGLES3JNILib {

    @Implementation
    protected static void draw2d(int width, int height) {
    }

    @Implementation
    protected static void draw2d2(int width, int height) {
    }
}
