/*
 * SandHook hook on ActivityManager.getRunningAppProcesses. It calls the original only when no list
 * is stored or the stored one is older than 60,000 ms, and returns the stored list otherwise. The
 * cache sits in static fields, so it is shared across every ActivityManager instance.
 */
package cn.wandersnail.internal.utils.hook;

import android.app.ActivityManager;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

import java.util.List;

@HookClass(ActivityManager.class)
public class ActivityManagerHook {
    /**
     * SandHook fills this with the original method, so callOrigin still reaches the unhooked
     * behaviour.
     */
    @HookMethodBackup("getRunningAppProcesses")
    static HookWrapper.HookEntity getRunningAppProcessesBackup;
    private static long latestTime = 0;
    private static List<ActivityManager.RunningAppProcessInfo> list;

    @HookMethod("getRunningAppProcesses")
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@ThisObject ActivityManager activityManager) throws Throwable {
        boolean cache;
        // Reuse the cached list for up to one minute
        if (list == null || System.currentTimeMillis() - latestTime > 60_000) {
            // A null result is stored as is, so the next call queries again.
            list = (List<ActivityManager.RunningAppProcessInfo>) getRunningAppProcessesBackup.callOrigin(activityManager);
            // The time is taken after the original returns: stored at t=1,000, a call at t=61,000
            // reuses the list and one at t=61,001 queries again.
            latestTime = System.currentTimeMillis();
            cache = false;
        } else {
            cache = true;
        }
        Logger.d("HookApi", "getRunningAppProcesses，size = " + (list == null ? "null" : list.size()) + ", cache = " +  cache);
        return list;
    }
}
