/*
 * Remembers which request ids have been seen, per ad type and per day, as one JSON record kept
 * under GDT_REQIDS in the shared MMKV store. isShown says whether an id was already recorded
 * today, and records it if not.
 */
package cn.wandersnail.ad.tencent

import cn.wandersnail.ad.core.ShowHistory
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.BaseAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Locale

internal object AdUtil {
    /**
     * The record is serialised with Gson. date is the day the ids were collected, the reqIds keys
     * are prefix_reqId, and only the presence of a key matters.
     */
    private class Info {
        var date: String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        var reqIds: HashMap<String, String> = HashMap()
    }

    fun isShown(ad: BaseAd, reqId: String): Boolean {
        if (reqId.isEmpty()) {
            return false
        }
        // Ad types outside these five return false without storing anything.
        val prefix = when (ad) {
            is BannerAd -> "banner"
            is SplashAd -> "splash"
            is RewardVideoAd -> "reward_video"
            is InstlAd -> "instal"
            is NativeAd -> "native"
            else -> return false
        }
        val mmkv: MMKV = ShowHistory.mmkv
        val json = mmkv.decodeString("GDT_REQIDS")
        // Missing or unparsable JSON starts from an empty record.
        val info: Info = if (json == null) {
            Info()
        } else {
            try {
                Gson().fromJson(json, Info::class.java) ?: Info()
            } catch (e: Exception) {
                Info()
            }
        }
        // 日期不同则重置广告ID
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        if (info.date != today) {
            info.reqIds.clear()
        }
        // For example, a splash ad with reqId abc becomes splash_abc, so the same id under another
        // ad type is tracked separately.
        val id = "${prefix}_${reqId}"
        if (info.reqIds[id] != null) {
            return true
        }
        // Storage is written only for a new id; a repeated id returns true above without touching
        // it.
        info.reqIds[id] = ""
        info.date = today
        mmkv.encode("GDT_REQIDS", Gson().toJson(info))
        return false
    }
}
