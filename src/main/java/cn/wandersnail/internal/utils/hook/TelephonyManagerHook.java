/*
 * Hooks TelephonyManager.getImei so the first non-null value from the original is kept in a static
 * field and returned to every later caller, whichever instance is passed.
 */
package cn.wandersnail.internal.utils.hook;

import android.telephony.TelephonyManager;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

@HookClass(TelephonyManager.class)
public class TelephonyManagerHook {
    @HookMethodBackup("getImei")
    static HookWrapper.HookEntity getImeiBackup;
    private static String imei;

    @HookMethod("getImei")
    public static String getImei(@ThisObject TelephonyManager telephonyManager) throws Throwable {
        // A null result is not cached, so each call retries the original until one returns a
        // value.
        if (imei == null) {
            imei = (String) getImeiBackup.callOrigin(telephonyManager);
        }
        Logger.d("HookApi", "getImei，imei = " + imei);
        return imei;
    }
}
