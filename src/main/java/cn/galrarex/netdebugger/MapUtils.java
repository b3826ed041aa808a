package cn.galrarex.netdebugger;

import java.util.HashMap;

/**
 * Fills a map with four key/value pairs, using an argument order where each value comes before its
 * key.
 */
public final class MapUtils {
    /**
     * Each value i, i1, i2, i3 goes with the key named right after it. A repeated key keeps only
     * the last value given for it.
     */
    public static void putEntries(int i, HashMap map, String s, int i1, String s2, int i2, String s3, int i3, String s4) {
        map.put(s, i);
        map.put(s2, i1);
        map.put(s3, i2);
        map.put(s4, i3);
    }
}
