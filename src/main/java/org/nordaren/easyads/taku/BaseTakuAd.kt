/*
 * Base for ads from this provider. load() clears readiness and the failure flag, then hands off to
 * the subclass's doLoad(), and helpers format eCPM and source info for log lines.
 */
package org.nordaren.easyads.taku

import androidx.activity.ComponentActivity

import com.anythink.core.api.ATAdInfo

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.base.BaseAd

internal abstract class BaseTakuAd(
    activity: ComponentActivity,
    val provider: TakuAdProvider,
    listener: AdListener?
) : BaseAd(activity, listener) {

    var loadFailed = false

    fun formatEcpm(ecpm: Double?, currency: String?): String {
        val currencySymbol = when (currency) {
            "CNY" -> {
                "¥"
            }

            "USD" -> {
                "$"
            }

            else -> {
                ""
            }
        }
        // With CNY and 1.234 this yields ¥1.23, a null price keeps a space as in $ null, and any
        // other currency gets no symbol.
        if (ecpm == null) {
            return "$currencySymbol null"
        }
        return String.format("$currencySymbol%.2f", ecpm)
    }

    fun formatATAdInfo(atAdInfo: ATAdInfo?): String {
        if (atAdInfo == null) {
            return ""
        }

        // A blank network name is looked up in the configured ADN list by firm id
        val adnName = atAdInfo.networkName?.ifBlank {
            // A null networkName skips this lookup and goes straight to the fallback label, as
            // does a blank name with no matching ADN id.
            provider.media.adnList.find { it.id == atAdInfo.networkFirmId.toString() }?.name
        } ?: "未知"

        return "平台：$adnName，${atAdInfo.networkFirmId}，代码位ID：${atAdInfo.networkPlacementId}"
    }

    override fun load() {
        // Both flags are reset before doLoad, so a reload starts clean and a failure reported
        // during doLoad is not overwritten.
        setAdReady(false)
        loadFailed = false
        doLoad()
    }

    abstract fun doLoad()
}
