/*
 * Stand-in for the maker's EncodeUtil: turns an identifier into a fixed-length code (its MD5),
 * so the raw value is not passed on.
 */
package cn.wandersnail.commons.util;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(String text) {
        return HashUtil.getMD5Code(text);
    }
}
