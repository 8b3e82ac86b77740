package com.prirarix.stubs.client;

import android.hardware.usb.UsbDeviceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the device's USB host stack under an opened connection: each connection gets its
 * own file descriptor, as the kernel gives one per opened device node.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbDeviceConnectionFd extends ShadowUsbDeviceConnection {
    private static final AtomicInteger NEXT_FD = new AtomicInteger(40);
    private int fd;

    @Implementation
    protected int getFileDescriptor() {
        // Numbers count up from 40, one per connection, and are never -1, unlike Android, which
        // gives -1 for a device that is not open.
        if (fd == 0) {
            fd = NEXT_FD.getAndIncrement();
        }
        return fd;
    }
}
