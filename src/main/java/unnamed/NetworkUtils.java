/*
 * Network state comes from the ConnectivityManager's active network; availability, the
 * NetworkState code and the type name all treat a missing or disconnected network as none. The
 * address helpers instead walk every network interface directly and return the first match. They
 * log any exception through LogHelper and then fall back to a fixed string. No state is kept
 * between calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network: whether one is up and of which kind, and the local address and MAC the
 * native libraries are given.
 */
public class NetworkUtils {

    /** Values of {@link #getNetWorkState(Context)}. */
    public static class NetworkState {
        public static final int NONE = 0;
        public static final int WIFI = 1;
        public static final int MOBILE = 2;
        public static final int OTHER = 3;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated like having no active network, so callers get null
        // rather than an exception.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static int getNetWorkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkState.NONE;
        }
        // Only Wi-Fi and mobile are told apart; any other connected type, such as Ethernet or VPN,
        // maps to OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkState.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkState.MOBILE;
            default:
                return NetworkState.OTHER;
        }
    }

    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static boolean isMobileNetworkActive(Context context) {
        return getNetWorkState(context) == NetworkState.MOBILE;
    }

    /** The first non-loopback address of the device (IPv4 when asked), or "" when there is none. */
    public static String getIP(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The equality picks IPv4 addresses when useIPv4 is true and any non-IPv4
                    // address otherwise.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        // An IPv6 host string can carry a zone suffix after '%', so
                        // "fe80::1%wlan0" becomes "fe80::1".
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.error("NetworkUtils", "getIP", e);
        }
        return "";
    }

    /** The MAC address of the first interface that reports one, as "aa:bb:cc:dd:ee:ff". */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces that report no hardware address are skipped, so the first one that
                // reports one wins.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits; %02x formats a negative byte as
                    // its unsigned value, so -1 gives "ff".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogHelper.error("NetworkUtils", "getMacAddress", e);
        }
        // Reached when no interface reports an address or when enumerating the interfaces throws.
        return "02:00:00:00:00:00";
    }
}
