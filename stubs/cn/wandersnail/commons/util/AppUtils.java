/*
 * Stand-in for the maker's AppUtils: whether a package is installed.
 */
package cn.wandersnail.commons.util;

import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return SystemUtils.isAppInstalled(context, packageName);
    }
}
