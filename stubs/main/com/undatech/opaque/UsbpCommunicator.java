package com.undatech.opaque;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the USB redirection library's communicator (outside code, not available here):
 * it keeps the devices handed to it, by file descriptor, as the library would while it
 * redirects them to the remote desktop.
 */
public class UsbpCommunicator {
    /**
     * USB device class of hubs; a hub cannot be redirected.
     */
    private static final int USB_CLASS_HUB = 9;

    private static final UsbpCommunicator INSTANCE = new UsbpCommunicator();

    private static volatile boolean usbInited = false;

    /**
     * Redirected devices: file descriptor to "vendor:product".
     */
    private final Map<Integer, String> devices = new LinkedHashMap<>();

    public static UsbpCommunicator instance() {
        return INSTANCE;
    }

    public static void setUsbInited(boolean inited) {
        usbInited = inited;
    }

    public boolean getUsbInited() {
        return usbInited;
    }

    /**
     * 0 when the device can be redirected, 1 when it must stay on the device.
     */
    public int checkSpecial(int vendorId, int productId, int deviceClass, int deviceSubClass,
                            int deviceProtocol, String version, int interfaceCount,
                            int[] interfaceClass, int[] interfaceSubClass, int[] interfaceProtocol) {
        if (deviceClass == USB_CLASS_HUB) {
            return 1;
        }
        for (int i = 0; i < interfaceCount; i++) {
            if (interfaceClass[i] == USB_CLASS_HUB) {
                return 1;
            }
        }
        return 0;
    }

    public synchronized void connectOneDevice(int vendorId, int productId, int fd, int deviceClass,
                                              int deviceSubClass, int deviceProtocol, String version,
                                              int interfaceCount, int[] interfaceClass,
                                              int[] interfaceSubClass, int[] interfaceProtocol) {
        devices.put(fd, vendorId + ":" + productId);
    }

    public synchronized void disconnectOneDevice(int vendorId, int productId, int fd) {
        devices.remove(fd);
    }

    public synchronized void exitUsbp() {
        devices.clear();
    }

    /**
     * The devices being redirected now, by file descriptor.
     */
    public synchronized Map<Integer, String> getRedirectedDevices() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(devices));
    }
}
