/*
 * Hooks WifiInfo.getMacAddress so the first non-null address from the original is stored
 * statically and returned for every WifiInfo afterwards, whichever instance is passed.
 */
package cn.wandersnail.internal.utils.hook;

import android.net.wifi.WifiInfo;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

@HookClass(WifiInfo.class)
public class WifiInfoHook {
    @HookMethodBackup("getMacAddress")
    static HookWrapper.HookEntity getMacAddressBackup;
    private static String mac;

    @HookMethod("getMacAddress")
    public static String getMacAddress(@ThisObject WifiInfo wifiInfo) throws Throwable {
        if (mac == null) {
            mac = (String) getMacAddressBackup.callOrigin(wifiInfo);
        }
        // The address is logged on every call, whether stored or just fetched.
        Logger.d("HookApi", "getMacAddress，mac = " + mac);
        return mac;
    }
}
