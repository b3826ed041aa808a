/*
 * Stand-in for the maker's FormatUtil: a byte count as B, KB, MB or GB text.
 */
package cn.wandersnail.commons.util;

import java.text.DecimalFormat;

public final class FormatUtil {
    private FormatUtil() {
    }

    /** 1536 gives "1.5KB". pattern is a DecimalFormat pattern; null means "0.##". */
    public static String formatSize(long size, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern == null ? "0.##" : pattern);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double v = size;
        int u = 0;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return df.format(v) + units[u];
    }
}
