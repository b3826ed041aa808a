/*
 * Keeps per-platform and all-platform ad show records in MMKV as JSON strings, keyed by ad type
 * such as "instl", "feed" or "reward_video". Each helper parses its key fresh, then either returns
 * a field or writes it back. The two-argument helpers nest values as {platform: {type: value}},
 * and the one-argument helpers store flat {type: value} totals. setDisplayTime and
 * setSuccessDisplayTime update both levels. A daily count is reported as 0 unless the matching
 * last success time falls today, which is how counts reset each day.
 */
package cn.wandersnail.ad.core

import android.text.format.DateUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * 广告平台广告位展示历史记录
 */
object ShowHistory {
    /**
     * The ad framework's storage. AdProvider, which kept it (getMMKV), is out of the build (see
     * the pom); this is the instance its getMMKV() gives when none was set.
     */
    val mmkv: MMKV get() = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)

    /**
     * With times null this only reads; a missing key gives 0 from optInt. Otherwise it stores
     * times and returns it.
     */
    private fun setOrPutDailyDisplayTimes(type: String, times: Int? = null): Int {
        // A null or empty stored string starts a fresh object, so the first write creates the key.
        val json = mmkv.decodeString("_router_ad_type_show_daily_times")?.run {
            if (this.isNotEmpty()) {
                JSONObject(this)
            } else {
                JSONObject()
            }
        } ?: JSONObject()
        return if (times != null) {
            json.put(type, times)
            mmkv.encode("_router_ad_type_show_daily_times", json.toString())
            times
        } else {
            json.optInt(type)
        }
    }

    private fun setOrPutDisplayTime(type: String, time: Long? = null): Long {
        val json = mmkv.decodeString("_router_ad_type_show_history")?.run {
            if (this.isNotEmpty()) {
                JSONObject(this)
            } else {
                JSONObject()
            }
        } ?: JSONObject()
        return if (time != null) {
            json.put(type, time)
            mmkv.encode("_router_ad_type_show_history", json.toString())
            time
        } else {
            // A missing type gives 0L, which DateUtils.isToday treats as not today.
            json.optLong(type)
        }
    }

    private fun setOrPutSuccessDisplayTime(type: String, time: Long? = null): Long {
        val json = mmkv.decodeString("_router_ad_type_show_success_history")?.run {
            if (this.isNotEmpty()) {
                JSONObject(this)
            } else {
                JSONObject()
            }
        } ?: JSONObject()
        return if (time != null) {
            json.put(type, time)
            mmkv.encode("_router_ad_type_show_success_history", json.toString())
            time
        } else {
            json.optLong(type)
        }
    }

    fun getDailyDisplayTimes(platform: String, type: String): Int {
        val times = setOrPutDailyDisplayTimes(platform, type)
        // The stored count is trusted only if the last success was today; e.g. count 5 with a
        // success yesterday returns 0.
        if (!DateUtils.isToday(setOrPutSuccessDisplayTime(platform, type))) {
            return 0
        }
        return times
    }

    fun getDisplayTime(platform: String, type: String) = setOrPutDisplayTime(platform, type)

    /**
     * Writes the same time to the platform entry and the all-platform entry for the type.
     */
    fun setDisplayTime(platform: String, type: String, time: Long) {
        setOrPutDisplayTime(platform, type, time)
        setOrPutDisplayTime(type, time)
    }

    fun setSuccessDisplayTime(platform: String, type: String, time: Long) {
        // The count is read before the success time is updated, so a stale day's count resets: a
        // count of 5 from yesterday reads as 0 and is stored as 1, then today's time is saved.
        // Swapping these two lines would carry yesterday's count over.
        setOrPutDailyDisplayTimes(platform, type, getDailyDisplayTimes(platform, type) + 1)
        setOrPutSuccessDisplayTime(platform, type, time)

        // Same order for the all-platform total of this type.
        setOrPutDailyDisplayTimes(type, getDailyDisplayTimes(type) + 1)
        setOrPutSuccessDisplayTime(type, time)

        // Keeps the platform of the most recent successful show.
        mmkv.encode("_router_ad_latest_show_platform", platform)
    }

    fun getDisplayTime(type: String) = setOrPutDisplayTime(type)

    fun getDailyDisplayTimes(type: String): Int {
        val times = setOrPutDailyDisplayTimes(type)
        if (!DateUtils.isToday(setOrPutSuccessDisplayTime(type))) {
            return 0
        }
        return times
    }

    /**
     * Two String arguments resolve to this overload rather than the (type, times) one.
     */
    private fun setOrPutDailyDisplayTimes(platform: String, type: String, times: Int? = null): Int {
        val json = mmkv.decodeString("_router_ad_show_daily_times")?.run {
            if (this.isNotEmpty()) {
                JSONObject(this)
            } else {
                JSONObject()
            }
        } ?: JSONObject()
        // A missing platform object is created in memory; it is saved only when a value is
        // written.
        var platformObj = json.optJSONObject(platform)
        if (platformObj == null) {
            platformObj = JSONObject()
            json.put(platform, platformObj)
        }
        return if (times != null) {
            platformObj.put(type, times)
            mmkv.encode("_router_ad_show_daily_times", json.toString())
            times
        } else {
            platformObj.optInt(type)
        }
    }

    private fun setOrPutDisplayTime(platform: String, type: String, time: Long? = null): Long {
        val json = mmkv.decodeString("_router_ad_show_histories")?.run {
            if (this.isNotEmpty()) {
                JSONObject(this)
            } else {
                JSONObject()
            }
        } ?: JSONObject()
        var platformObj = json.optJSONObject(platform)
        if (platformObj == null) {
            platformObj = JSONObject()
            json.put(platform, platformObj)
        }
        // Reads return 0L for an unknown platform or type.
        return if (time != null) {
            platformObj.put(type, time)
            mmkv.encode("_router_ad_show_histories", json.toString())
            time
        } else {
            platformObj.optLong(type)
        }
    }

    private fun setOrPutSuccessDisplayTime(platform: String, type: String, time: Long? = null): Long {
        val json = mmkv.decodeString("_router_ad_show_success_history")?.run {
            if (this.isNotEmpty()) {
                JSONObject(this)
            } else {
                JSONObject()
            }
        } ?: JSONObject()
        var platformObj = json.optJSONObject(platform)
        if (platformObj == null) {
            platformObj = JSONObject()
            json.put(platform, platformObj)
        }
        return if (time != null) {
            platformObj.put(type, time)
            mmkv.encode("_router_ad_show_success_history", json.toString())
            time
        } else {
            platformObj.optLong(type)
        }
    }
}
