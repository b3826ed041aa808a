/*
 * Remembers when the 20001 error code was last seen for each ad kind in ShowHistory's MMKV store,
 * so isErr20001Limited can report a 600000 ms hold-off after onError records it.
 */
package cn.wandersnail.ad.csj

import cn.wandersnail.ad.core.ShowHistory
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.BaseAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd

object ErrorHandler {

    private fun getMMKVKey(type: String, code: String): String = "TT_${type}_${code}_time"

    /**
     * Unlisted ad types yield null, so onError stores nothing and isErr20001Limited returns false
     * for them.
     */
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

    fun isErr20001Limited(ad: BaseAd): Boolean {
        getType(ad)?.let {
            val lastTime = ShowHistory.mmkv.decodeLong(getMMKVKey(it, "20001"))
            // A missing key decodes as 0 in MMKV, so a type with no recorded error is never
            // limited.
            if (System.currentTimeMillis() - lastTime < 600000) {
                return true
            }
        }
        return false
    }

    fun onError(ad: BaseAd, code: Int) {
        when (code) {
            20001 -> {
                getType(ad)?.let {
                    ShowHistory.mmkv.encode(getMMKVKey(it, "20001"), System.currentTimeMillis())
                }
            }
        }
    }
}
