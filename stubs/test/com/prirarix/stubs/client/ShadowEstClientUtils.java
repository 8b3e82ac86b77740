package com.prirarix.stubs.client;

import com.prirarix.est.client.EstClientUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the desktop process's exit: EstClientUtils.exitProcess ends the desktop
 * process (System.exit) on a device; here the end is recorded and the JVM goes on.
 */
@Implements(EstClientUtils.class)
public class ShadowEstClientUtils {
    private static int processExits = 0;

    @Implementation
    protected void exitProcess() {
        processExits++;
    }

    /** How many times the desktop process ended. */
    public static int getProcessExits() {
        return processExits;
    }

    public static void reset() {
        processExits = 0;
    }
}
