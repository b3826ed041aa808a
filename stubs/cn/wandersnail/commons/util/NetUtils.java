/*
 * Stand-in for the maker's NetUtils: the MAC address of the Wi-Fi interface, read from the
 * network interfaces (null when the system hides it).
 */
package cn.wandersnail.commons.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public final class NetUtils {
    private NetUtils() {
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equals(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) return null;
                return StringUtils.toHex(mac, ":");
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
