/*
 * Keeps two JSON objects in EasyAds' MMKV, one of last show times and one of per-day counts, both
 * keyed "platform_type". Each call rereads the stored JSON, so no state lives in memory.
 */
package org.nordaren.easyads

import android.text.format.DateUtils
import org.json.JSONObject

/**
 * 各广告平台广告位的展示记录：最后展示时间和当天展示次数，存于EasyAds的MMKV
 */
object ShowHistory {

    private fun read(key: String): JSONObject {
        val str = EasyAds.getMMKV().decodeString(key)
        // A missing or empty entry reads as an empty object, so unknown keys give 0.
        return if (str.isNullOrEmpty()) JSONObject() else JSONObject(str)
    }

    fun getDisplayTime(platform: String, type: String): Long {
        return read("easyads_show_time").optLong("${platform}_$type")
    }

    /**
     * The count belongs to the day of the last show; a last show on an earlier day reads 0.
     */
    fun getDailyDisplayTimes(platform: String, type: String): Int {
        if (!DateUtils.isToday(getDisplayTime(platform, type))) return 0
        return read("easyads_show_daily_times").optInt("${platform}_$type")
    }

    /**
     * Records a show: the time, and one more show for that day.
     */
    fun setDisplayTime(platform: String, type: String, time: Long) {
        val key = "${platform}_$type"
        // Computed before the new time is stored: if the last show was yesterday with count 5,
        // getDailyDisplayTimes gives 0 and the count restarts at 1.
        val times = getDailyDisplayTimes(platform, type) + 1
        EasyAds.getMMKV().encode("easyads_show_daily_times", read("easyads_show_daily_times").put(key, times).toString())
        EasyAds.getMMKV().encode("easyads_show_time", read("easyads_show_time").put(key, time).toString())
    }
}
