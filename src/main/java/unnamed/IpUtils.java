/*
 * Static checks for address-like strings (IPv4, IPv6, domain names, user names) plus a MAC-string
 * to long converter. isErrorIp relies on validIPAddressAll's type label, isServerIpValid narrows
 * isIPValid, and mac2long uses macSplit to pick the separator.
 */
package unnamed;

public class IpUtils {

    /**
     * True only when validIPAddressAll returns "Neither"; ip must not be null because contains is
     * called on it.
     */
    public static boolean isErrorIp(String ip) {
        if ("Neither".equals(validIPAddressAll(ip))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isIPValid(String ip) {
        if ("0.0.0.0".equals(ip)) {
            return false;
        }
        return ip != null && !ip.isEmpty() && ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
    }

    public static boolean isServerIpValid(String ip) {
        if (isIPValid(ip)) {
            String segments[] = ip.split("\\.");
            if (Integer.valueOf(segments[0]) > 0 && Integer.valueOf(segments[0]) <= 233) {
                if (Integer.valueOf(segments[3]) > 0 && Integer.valueOf(segments[3]) <= 255) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Labels start with a letter or digit, have up to 63 letters, digits or hyphens, and there
     * must be at least two; one trailing dot is allowed: "example.com." passes, "localhost" fails.
     */
    public static boolean isServerDomainValid(String domainName) {
        return domainName != null && !domainName.isEmpty() && domainName.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?");
    }

    /**
     * The + requires at least one character; a null userName throws.
     */
    public static boolean isNameValid(String userName) {
        String regExp = "^[a-zA-Z0-9_\u4e00-\u9fa5-@.]+$"; //字母数字_汉字-@.
        if (userName.matches(regExp)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * mac转long
     */
    public static long mac2long(String macAddr) {
        // Each separated part is read as hex and shifted left by 8 bits per following part, then
        // ORed in. Example: "00:1A:2B:3C:4D:5E" gives 0x001A2B3C4D5E. A null or empty address logs
        // an error and returns 0, and a non-hex part throws NumberFormatException.
        long num = 0L;
        if (macAddr == null || macAddr.isEmpty()) {
            LogHelper.error(TAG, "mac2long: macAddr is empty");
            return num;
        }
        String split = macSplit(macAddr);
        String[] ips = macAddr.split(split);
        for (int i = 0, len = ips.length; i < len; i++) {
            num = (num) | (Long.parseLong(ips[i], 16) << (len - i - 1) * 8);
        }
        return num;
    }

    private static final String TAG = "IpUtil";
    private static final String SPLIT_SPLIT = " ";
    private static final String SPLIT_MINUS = "-";
    private static final String SPLIT_COLON = ":";

    /**
     * A space wins over everything; a hyphen is chosen only when there is no colon; otherwise
     * colon. Example: "00-1A-2B" gives "-".
     */
    private static String macSplit(String macAddr) {
        String split = SPLIT_COLON;
        if (macAddr == null || macAddr.isEmpty()) {
            LogHelper.error(TAG, "mac2long: macAddr is empty");
            return split;
        }
        if (macAddr.lastIndexOf(SPLIT_SPLIT) >= 0) {
            split = SPLIT_SPLIT;
        } else if (macAddr.lastIndexOf(SPLIT_COLON) < 0 && macAddr.lastIndexOf(SPLIT_MINUS) >= 0) {
            split = SPLIT_MINUS;
        }
        return split;
    }

    /**
     * 校验输入字符串是IPv4、IPv6还是都不是
     */
    public static String validIPAddressAll(String IP) {
        if (!(IP.contains(".")) && !(IP.contains(":"))) {
            return "Neither";
        }
        if (IP.contains(".")) {
            // String.split drops trailing empty parts, so without this check "1.2.3.4." would
            // split into four valid parts.
            if (IP.endsWith(".")) {
                return "Neither";
            }
            String[] IPv4 = IP.split("\\.");
            if (IPv4.length != 4) {
                return "Neither";
            }
            for (int i = 0; i < 4; ++i) {
                if (IPv4[i].length() == 0 || IPv4[i].length() > 3) {
                    return "Neither";
                }
                // Digits-only and at most three characters keep Integer.valueOf below from
                // throwing.
                for (int j = 0; j < IPv4[i].length(); ++j) {
                    if (IPv4[i].charAt(j) < '0' || IPv4[i].charAt(j) > '9') {
                        return "Neither";
                    }
                }
                if (Integer.valueOf(IPv4[i]) > 255 || (IPv4[i].length() >= 2 && String.valueOf(IPv4[i]).startsWith("0"))) {
                    return "Neither";
                }
            }
            return "IPv4";
        } else if (IP.contains(":")) {
            if (IP.endsWith(":") && !IP.endsWith("::")) {
                return "Neither";
            }
            if (IP.indexOf("::") != -1) {
                // A second "::" after the first one, as in "1::2::3", fails.
                if (IP.indexOf("::", IP.indexOf("::") + 2) != -1) {
                    return "Neither";
                }
            }
            if (IP.contains("::")) {
                // With "::" present, 1 to 7 parts of up to 4 hex digits are allowed and empty
                // parts are skipped: "fe80::1" splits into ["fe80", "", "1"] and is IPv6.
                String[] IPv6 = IP.split(":");
                if (IPv6.length <= 7 && IPv6.length >= 1) {
                    for (int i = 0; i < IPv6.length; ++i) {
                        if (!IPv6[i].equals("")) {
                            if (IPv6[i].length() > 4) {
                                return "Neither";
                            }
                            for (int j = 0; j < IPv6[i].length(); ++j) {
                                if ((IPv6[i].charAt(j) >= '0' && IPv6[i].charAt(j) <= '9') || (IPv6[i].charAt(j) >= 'A' && IPv6[i].charAt(j) <= 'F') || (IPv6[i].charAt(j) >= 'a' && IPv6[i].charAt(j) <= 'f')) {

                                } else {
                                    return "Neither";
                                }
                            }
                        }
                    }
                } else {
                    return "Neither";
                }
                return "IPv6";
            }
            if (!IP.contains("::")) {
                // Without "::" exactly eight groups of up to four hex digits are needed.
                String[] IPv6 = IP.split(":");
                if (IPv6.length != 8) {
                    return "Neither";
                }
                for (int i = 0; i < IPv6.length; ++i) {
                    if (IPv6[i].length() > 4) {
                        return "Neither";
                    }
                    for (int j = 0; j < IPv6[i].length(); ++j) {
                        if ((IPv6[i].charAt(j) >= '0' && IPv6[i].charAt(j) <= '9') || (IPv6[i].charAt(j) >= 'a' && IPv6[i].charAt(j) <= 'f') || (IPv6[i].charAt(j) >= 'A' && IPv6[i].charAt(j) <= 'F')) {

                        } else {
                            return "Neither";
                        }
                    }
                }
                return "IPv6";
            }
        }
        return "Neither";
    }
}
