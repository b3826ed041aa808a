/*
 * Stand-in for the maker's HashUtil: MD5 of a text (UTF-8) as 32 lower-case hex digits.
 */
package cn.wandersnail.commons.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class HashUtil {
    private HashUtil() {
    }

    public static String getMD5Code(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return StringUtils.toHex(d, "").toLowerCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
