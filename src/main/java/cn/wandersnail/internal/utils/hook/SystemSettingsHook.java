/*
 * Hooks Settings.System.getString so that android_id is fetched once and then served from a static
 * field, while any other name goes straight to the original. Any Throwable from the original call
 * is swallowed and null is returned.
 */
package cn.wandersnail.internal.utils.hook;

import android.content.ContentResolver;
import android.provider.Settings;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.MethodParams;

import java.lang.reflect.Method;

@HookClass(Settings.System.class)
public class SystemSettingsHook {
    /**
     * The original is a static method, so it is invoked below with a null receiver.
     */
    @HookMethodBackup("getString")
    @MethodParams({ContentResolver.class, String.class})
    static Method getStringBackup;
    private static String androidID;

    @HookMethod("getString")
    @MethodParams({ContentResolver.class, String.class})
    public static String getString(ContentResolver cr, String name) throws Throwable {
        try {
            if ("android_id".equals(name)) {
                boolean cache;
                // Only a non-null id is kept; a null result leaves the field empty, so the next
                // call asks again.
                if (androidID == null) {
                    androidID = (String) getStringBackup.invoke(null, cr, name);
                    cache = false;
                } else {
                    cache = true;
                }
                Logger.d("HookApi", "getAndroidID，id = " + androidID + ", cache = " + cache);
                return androidID;
            } else {
                return (String) getStringBackup.invoke(null, cr, name);
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
