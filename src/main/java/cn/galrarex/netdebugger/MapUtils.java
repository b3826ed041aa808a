package cn.galrarex.netdebugger;

import java.util.HashMap;

/**
 * Fills a map with four key/value pairs, using an argument order where each value comes before its
 * key.
 */
public final class MapUtils {
    /**
     * Each of value1, value2, value3, value4 goes with the key named right after it. A repeated key keeps only
     * the last value given for it.
     */
    public static void putEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
}
