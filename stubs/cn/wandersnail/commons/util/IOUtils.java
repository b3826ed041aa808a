/*
 * Stand-in for the maker's IOUtils: closes streams quietly.
 */
package cn.wandersnail.commons.util;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {
    }

    public static void close(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
