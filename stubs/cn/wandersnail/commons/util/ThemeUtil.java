/*
 * Stand-in for the maker's ThemeUtil: whether the context is in night (dark) mode.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
