/*
 * Stand-in for the maker's ScreenUtil: screen width in px.
 */
package cn.wandersnail.commons.util;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int screenWidth() {
        return UiUtils.getScreenWidth();
    }
}
