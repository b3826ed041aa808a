/*
 * Stand-in for the maker's TextUtils: trailing zeros of a decimal number.
 */
package cn.wandersnail.commons.util;

public final class TextUtils {
    private TextUtils() {
    }

    /** "9.900" gives "9.9", "10.000" gives "10". */
    public static String trimZeros(String s) {
        return StringUtils.subZeroAndDot(s);
    }
}
