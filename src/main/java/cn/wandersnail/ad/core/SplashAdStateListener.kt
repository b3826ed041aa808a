/*
 * Forwards only the show event of a splash ad, handing its bean to onAdLoad, and ignores all
 * others.
 */
package cn.wandersnail.ad.core

class SplashAdStateListener internal constructor(
    private val onAdLoad: (AdBean<SplashAd>) -> Unit,
    private val adBean: AdBean<SplashAd>
) : AdStateListener {
    override fun onShow() {
        onAdLoad.invoke(adBean)
    }

    override fun onDismiss() {}
    override fun onClicked() {}
    override fun onLoadFail() {}
}
