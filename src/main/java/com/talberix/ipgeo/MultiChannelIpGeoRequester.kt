/*
 * Sends one IP lookup to many providers and merges their answers by vote. request resets the
 * shared state, then starts each IPGeo lookup through runTask, which raises taskCount. The shared
 * callback keeps only answers with a usable province and city, notifies the listener, and lowers
 * taskCount until running clears. Callers read a copy through getOriginResults, or one or two
 * voted records through getMostLikelyResults. A new request is refused while running is true.
 */
package com.talberix.ipgeo

import android.content.Context
import android.util.Log

class MultiChannelIpGeoRequester {

    var listener: OnResultChangeListener? = null
    /**
     * Counts lookups started but not yet answered; the callback clears running once it reaches
     * zero.
     */
    private var taskCount: Int = 0
    private var running: Boolean = false
    private val list = ArrayList<Result>()
    /**
     * One callback serves every provider; the lock on the requester groups the list, count and
     * flag updates together.
     */
    private val callback = object : IPGeo.GeoCallback {
        override fun onResult(source: String, ipgeo: GeoInfo?) {
            synchronized(this@MultiChannelIpGeoRequester) {
                // A rejected answer still lowers taskCount, so it counts as finished without
                // adding a result.
                if (ipgeo != null
                    && isValidValue(ipgeo.province)
                    && isValidValue(ipgeo.city)
                ) {
                    list += Result(source, ipgeo)
                    listener?.onResultChange()
                }
                taskCount--
                if (taskCount <= 0) {
                    running = false
                }
            }
        }
    }

    data class Result(val source: String, val geo: GeoInfo) {
        override fun toString(): String {
            return "source = ${source}，" +
            "ip = ${geo.ip}，" +
            "province = ${geo.province}，" +
            "city = ${geo.city}，" +
            "district = ${geo.district}，" +
            "isp = ${geo.isp}"
        }
    }

    // Adds one vote for value, merging it into an existing key when either contains the other
    private fun count(value: String, map: HashMap<String, Int>) {
        // Empty values cast no vote, so a provider without a district adds nothing to districtMap.
        if (value.length > 0) {
            // For example, with key 广东 already present, the value 广东省 contains it, so the vote
            // goes to 广东 and the earlier spelling stays as the key.
            val key = map.keys.find { it.contains(value) || value.contains(it) }
            if (key == null) {
                map[value] = 1
            } else {
                map[key] = map[key]!! + 1
            }
        }
    }

    /**
     * Rejects blank text, 未知, and unknown in any letter case.
     */
    private fun isValidValue(value: String): Boolean {
        return value.trim().length > 0
        && value != "未知"
        && !value.equals("unknown", ignoreCase = true)
    }

    private fun runTask(runnable: Runnable) {
        // The task is counted before it starts, so its callback always has a count to lower.
        taskCount++
        runnable.run()
    }

    /**
     * Orders entries by vote count, highest first; ties come out in no defined order because the
     * source is a HashMap.
     */
    private fun sortMap(map: HashMap<String, Int>): List<MutableMap.MutableEntry<String, Int>> {
        val list = map.entries.toMutableList()
        if (list.size > 1) {
            list.sortBy { it.value }
        }
        list.reverse()
        return list
    }

    fun getMostLikelyResults(): List<GeoInfo> {
        val resList = getOriginResults()
        // With two or fewer answers there is nothing to outvote, so they are returned unmerged.
        if (resList.size <= 2) {
            val gl = ArrayList<GeoInfo>()
            for (res in resList) {
                gl += res.geo
            }
            return gl
        }
        var provinceMap = HashMap<String, Int>()
        var cityMap = HashMap<String, Int>()
        var districtMap = HashMap<String, Int>()
        var ispMap = HashMap<String, Int>()
        var ipMap = HashMap<String, Int>()
        for (res in resList) {
            count(res.geo.province, provinceMap)
            count(res.geo.city, cityMap)
            count(res.geo.district, districtMap)
            count(res.geo.isp, ispMap)
            count(res.geo.ip, ipMap)
            Log.d("IpGeoRequester", res.toString())
        }
        val pl = sortMap(provinceMap)
        val cl = sortMap(cityMap)
        val dl = sortMap(districtMap)
        val il = sortMap(ispMap)
        val ipl = sortMap(ipMap)
        // One record when every field has a single key across all answers; otherwise two records,
        // built from the top and second keys.
        val size = 
        if (pl.size == 1 && cl.size == 1 && dl.size == 1 && il.size == 1 && ipl.size == 1) 1
        else 2
        val retList = ArrayList<GeoInfo>()
        for (i in 0 until size) {
            // A field with one key repeats it in both records; for example, provinces {A:3} and
            // cities {X:2, Y:1} give (A, X) and (A, Y). Fields with no keys become empty strings.
            var geoInfo = GeoInfo(if (ipl.isEmpty()) "" else if (ipl.size == 1) ipl[0].key else ipl[i].key)
            geoInfo.province = if (pl.size == 1) pl[0].key else pl[i].key
            geoInfo.city = if (cl.size == 1) cl[0].key else cl[i].key
            geoInfo.district = if (dl.isEmpty()) "" else if (dl.size == 1) dl[0].key else dl[i].key
            geoInfo.isp = if (il.isEmpty()) "" else if (il.size == 1) il[0].key else il[i].key
            retList += geoInfo
        }
        return retList
    }

    fun getOriginResults(): List<Result> {
        // Returns a copy of the accepted answers at the time of the call.
        return list.toList()
    }

    companion object {

        /**
         * Return codes of request.
         */
        const val ERR_CODE_OK = 0
        const val ERR_CODE_BUSY = 1
        const val ERR_CODE_INVALID_IPV4 = 2
    }

    interface OnResultChangeListener {

        fun onResultChange()
    }

    /**
     * Returns ERR_CODE_BUSY while a round is running, ERR_CODE_INVALID_IPV4 for a non-empty ip not
     * shaped as four dot-separated groups of one to three digits, and ERR_CODE_OK once lookups
     * have started.
     */
    public fun request(context: Context, ip: String?, verbose: Boolean): Int {
        if (running) {
            return ERR_CODE_BUSY
        }
        if (ip != null && ip.length > 0
            && !ip.matches(Regex("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
        ) {
            return ERR_CODE_INVALID_IPV4
        }
        // State is reset only after both checks pass, so a refused call leaves earlier results in
        // place.
        running = true
        taskCount = 0
        list.clear()
        var geo = IPGeo()
        geo.load(context)
        // With an ip, ten lookups use it and verbose adds five that take no ip; otherwise nine
        // lookups run without an ip, four of them given an empty string.
        if (ip != null && ip.length > 0) {
            runTask({ geo.getGeoIpCn(ip, callback) })
            runTask({ geo.getGeoQjApi(ip, callback) })
            runTask({ geo.getGeoBaidu(ip, callback) })
            runTask({ geo.getGeoPconline(ip, callback) })
            runTask({ geo.getGeo52vmy(ip, callback) })
            runTask({ geo.getGeoIpShuDi(ip, callback) })
            runTask({ geo.getGeoPearktrue(ip, callback) })
            runTask({ geo.getGeoFindMyIp(ip, callback) })
            runTask({ geo.getGeoCsdn(ip, callback) })
            runTask({ geo.getGeoVore(ip, callback) })
            if (verbose) {
                runTask({ geo.getGeoCip(callback) })
                runTask({ geo.getGeoIpip(callback) })
                runTask({ geo.getGeoChaipip(callback) })
                runTask({ geo.getGeoUseragentInfo(callback) })
                runTask({ geo.getGeoMApi(callback) })
            }
        } else {
            runTask({ geo.getGeoCip(callback) })
            runTask({ geo.getGeoChaipip(callback) })
            runTask({ geo.getGeoIpip(callback) })
            runTask({ geo.getGeoUseragentInfo(callback) })
            runTask({ geo.getGeoIpCn("", callback) })
            runTask({ geo.getGeoPconline("", callback) })
            runTask({ geo.getGeoCsdn("", callback) })
            runTask({ geo.getGeoFindMyIp("", callback) })
            runTask({ geo.getGeoMApi(callback) })
        }
        return ERR_CODE_OK
    }
}
