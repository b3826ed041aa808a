package org.nordaren.easyads.utils

import com.google.gson.Gson
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import java.text.SimpleDateFormat
import java.util.Locale
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.bean.GroMoreADN

object AdUtil {

    fun toCustomAdnName(pangleAdnName: String): String {
        return when (pangleAdnName) {
            "baidu" -> "baidu"
            "pangle" -> "pangle"
            "gdt" -> "gdt"
            "ks" -> "ks"
            "mintegral" -> "mintegral"
            else -> ""
        }
    }

    /**
     * Convert custom adn name to pangle mediation adn name.
     */
    fun toPangleAdnName(customAdnName: String): String {
        return when (customAdnName) {
            "baidu" -> "baidu"
            "pangle" -> "pangle"
            "gdt" -> "gdt"
            "ks" -> "ks"
            "mintegral" -> "mintegral"
            else -> ""
        }
    }

    /**
     * Convert pangle mediation adnId to custom adn name, looking it up in the given adn list first.
     */
    fun toCustomAdnName(adnList: List<GroMoreADN>, sdkName: String): String {
        // An entry in the adn list overrides the fixed name mapping; unknown ids fall back to it
        // and may yield "".
        val adn = adnList.find { it.id == sdkName }
        if (null != adn) {
            return adn.name
        }
        return toCustomAdnName(sdkName)
    }

    /**
     * Whether the GDT error code or message matches one of the errors after which no retry should be made.
     */
    fun isGdtNoTryError(error: AdError?): Boolean {
        if (null == error) return false
        val conditions = arrayOf(
            "102006", "100135", "100133", "106001", "107041",
            "109502", "112001", "107000"
        )
        conditions.forEach { condition ->
            if (error.errorMsg?.contains(condition) == true) {
                return true
            }
            if (condition == error.errorCode.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Passes location, WeChat openId and shakable flag to GDT as extra user data.
     */
    fun setGdtUserData(config: EasyAdsConfig) {
        // Skipped when the GDT SDK is absent, since GlobalSetting would be unavailable.
        if (!EasyAds.isSdkExists("gdt")) {
            return
        }
        val userData: MutableMap<String, String> = HashMap()
        config.location?.let {
            // English locale keeps the decimal point a dot; six places, e.g. 39.9042 becomes
            // "39.904200".
            userData["lat"] = String.format(Locale.ENGLISH, "%.6f", (it.latitude))
            userData["lng"] = String.format(Locale.ENGLISH, "%.6f", (it.longitude))
            userData["loc_time"] = it.getSecondsTimestamp().toString()
        }
        val wxOpenId = config.wxOpenId
        if (!wxOpenId.isNullOrEmpty()) {
            userData["wxopenid"] = wxOpenId //微信小程序的openId
        }
        userData["shakable"] = if (config.shakable()) "1" else "0"
        GlobalSetting.setExtraUserData(userData)
    }

    /**
     * Returns true if the request id was already recorded today for the given ad type,
     * otherwise records it and returns false.
     */
    fun isGdtAdShown(adType: String, reqId: String): Boolean {
        // An empty request id is never recorded and always reads as not shown.
        if (reqId.isEmpty()) {
            return false
        }

        val mmkv = EasyAds.getMMKV()
        val reqInfoStr = mmkv.decodeString("GDT_REQIDS")
        val info = reqInfoStr?.let {
            try {
                // Unparseable stored JSON falls back to an empty record instead of throwing, which
                // resets the history.
                Gson().fromJson(it, Info::class.java)
            } catch (ignore: Exception) {
                Info()
            }
        } ?: Info()

        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        // Entries from any other day are dropped, so a request id counts as shown only within the
        // current calendar day in the device's time zone.
        if (info.date != date) {
            info.reqIds.clear() //clean yesterday cached
        }

        // Keyed by ad type and request id, so the same id under two ad types is tracked
        // separately.
        val adKey = "${adType}_${reqId}"
        var show = true
        // The marker is recorded only on first sight of a key; date is set here too, so a repeat
        // on the same day never rewrites storage.
        if (info.reqIds[adKey] == null) {
            info.reqIds[adKey] = ""
            info.date = date
            show = false
            mmkv.encode("GDT_REQIDS", Gson().toJson(info))
        }
        return show
    }

    private class Info {
        var date: String =
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        var reqIds: HashMap<String, String> = hashMapOf()// adType cached used reqIds
    }
}
