/*
 * Stand-in for the maker's DensityUtils: dp to px.
 */
package cn.wandersnail.commons.util;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return UiUtils.dp2px(dp);
    }
}
