/*
 * Stand-in for the maker's FileUtil: MD5 of a file's bytes as lower-case hex (null if unreadable).
 */
package cn.wandersnail.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

public final class FileUtil {
    private FileUtil() {
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) md.update(buf, 0, n);
            return StringUtils.toHex(md.digest(), "").toLowerCase(Locale.ENGLISH);
        } catch (Exception e) {
            return null;
        }
    }
}
