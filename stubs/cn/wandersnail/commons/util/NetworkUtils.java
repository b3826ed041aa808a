/*
 * Stand-in for the maker's NetworkUtils: this device's IPv4 addresses read from its network
 * interfaces, each marked as Wi-Fi (station) or hotspot (access point) by interface name.
 */
package cn.wandersnail.commons.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static class LocalNetInfo {
        private final String name;
        private final String ip;
        private final boolean wifi;
        private final boolean ap;

        LocalNetInfo(String name, String ip, boolean wifi, boolean ap) {
            this.name = name;
            this.ip = ip;
            this.wifi = wifi;
            this.ap = ap;
        }

        public String getName() {
            return name;
        }

        public String getIp() {
            return ip;
        }

        public boolean isWifi() {
            return wifi;
        }

        public boolean isAp() {
            return ap;
        }
    }

    public static List<LocalNetInfo> getLocalNetInfos(Context context) {
        List<LocalNetInfo> list = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                String name = ni.getName();
                // hotspot interfaces: ap0, swlan0, softap0, or a second wlan
                boolean ap = name.startsWith("ap") || name.startsWith("swlan") || name.startsWith("softap")
                        || (name.startsWith("wlan") && !name.equals("wlan0"));
                boolean wifi = !ap && name.startsWith("wlan");
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        list.add(new LocalNetInfo(name, addr.getHostAddress(), wifi, ap));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
