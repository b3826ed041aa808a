/*
 * Stand-in for the maker's DimensionUtils: dp to px.
 */
package cn.wandersnail.commons.util;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dp2px(float dp) {
        return UiUtils.dp2px(dp);
    }
}
