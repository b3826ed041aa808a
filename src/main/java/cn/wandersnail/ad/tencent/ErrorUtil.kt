/*
 * Tracks Tencent ad errors per app id and ad type, so that certain errors block further attempts
 * for ten minutes, and builds readable error messages. onError stores the current time in MMKV
 * when an error matches a fixed code list, and isNoTryErrorLimited reads that time back.
 * loadErrorCodes fills map on a background thread from a scraped error-code table, and
 * getDetailErrMsg uses map to label errors.
 */
package cn.wandersnail.ad.tencent

import cn.wandersnail.ad.core.ShowHistory
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.BaseAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd
import com.qq.e.comm.util.AdError
import kotlin.concurrent.thread
import org.jsoup.Jsoup

internal object ErrorUtil {
    /**
     * Keys are error codes as text from the first table column, and values are the second column's
     * descriptions. The map stays empty until loadErrorCodes has filled it.
     */
    val map = HashMap<String, String>()

    /**
     * A null unionAppId becomes the text null in the key, for example GDT_null_banner.
     */
    private fun getMMKVKey(unionAppId: String?, type: String): String {
        return "GDT_${unionAppId}_${type}"
    }

    private fun getType(ad: BaseAd): String? {
        return when (ad) {
            is BannerAd -> "banner"
            is SplashAd -> "splash"
            is RewardVideoAd -> "reward_video"
            is InstlAd -> "instal"
            is NativeAd -> "native"
            else -> null
        }
    }

    /**
     * Returns true within 600,000 ms (ten minutes) of the last stored time. A missing key decodes
     * to 0, so it then returns false.
     */
    fun isNoTryErrorLimited(ad: BaseAd): Boolean {
        val type = getType(ad) ?: return false
        val key = getMMKVKey(ad.account.unionAppId, type)
        val lastErrTime = ShowHistory.mmkv.decodeLong(key)
        if (System.currentTimeMillis() - lastErrTime < 10 * 60 * 1000) {
            return true
        }
        return false
    }

    fun loadErrorCodes() {
        // Runs off the calling thread, and any network or parse failure is swallowed, leaving map
        // as it was.
        thread {
            try {
                val trs = Jsoup.connect("https://developers.adnet.qq.com/backend/error_code.html").get().select("table")
                    .select("tr")
                for (tr in trs) {
                    val tds = tr.select("td")
                    // Rows with fewer than two td cells, such as header rows, are skipped.
                    if (tds.size >= 2) {
                        map[tds[0].text()] = tds[1].text()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun getDetailErrMsg(err: AdError?): String {
        if (err == null) {
            return ""
        }
        // Keys are matched as substrings of errorMsg, so when several keys match, the first one in
        // HashMap iteration order wins.
        for (entry in map.entries) {
            if (err.errorMsg.contains(entry.key)) {
                return "code = ${err.errorCode}，subCode = ${entry.key}，msg = ${entry.value}"
            }
        }
        return "code = ${err.errorCode}，msg = ${err.errorMsg}"
    }

    fun onError(ad: BaseAd, error: AdError?) {
        if (error == null) {
            return
        }
        // A code matches if it appears anywhere in errorMsg or equals errorCode as text.
        val codes = arrayOf("102006", "100135", "100133", "106001", "107041", "112001", "107000")
        var ok = false
        for (code in codes) {
            if (error.errorMsg?.contains(code) == true || code == error.errorCode.toString()) {
                ok = true
                break
            }
        }
        if (ok) {
            // Unrecognised ad types record nothing.
            val type = getType(ad) ?: return
            val key = getMMKVKey(ad.account.unionAppId, type)
            ShowHistory.mmkv.encode(key, System.currentTimeMillis())
        }
    }
}
