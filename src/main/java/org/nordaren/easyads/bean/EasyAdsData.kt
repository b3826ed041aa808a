/*
 * Built only through Builder, where requestType defaults to "GroMore". ADNs and codes gathered by
 * the builder go into a GroMoreApp only when an app id was set. Direct-request apps go to
 * normalAdAppList, and showCtrl maps an ad type to its limits.
 */
package org.nordaren.easyads.bean

/**
 * 当前应用的广告配置：请求方式、GroMore应用、直接请求的ADN应用和各广告类型的展示控制
 */
class EasyAdsData private constructor(
    val requestType: String,
    val media: GroMoreApp?,
    val normalAdAppList: List<NormalAdApp>,
    val showCtrl: Map<String, ShowCtrl>,
) {

    class Builder {
        private var requestType = "GroMore"
        private var groMoreAppId: String? = null
        private var groMoreAppEnabled = false
        private val adnList = ArrayList<GroMoreADN>()
        private val codeList = ArrayList<GroMoreCode>()
        private val normalAdAppList = ArrayList<NormalAdApp>()
        private val showCtrl = HashMap<String, ShowCtrl>()

        fun setRequestType(requestType: String) = apply { this.requestType = requestType }

        fun setGroMoreApp(appId: String, enabled: Boolean) = apply {
            groMoreAppId = appId
            groMoreAppEnabled = enabled
        }

        fun addGroMoreADN(adn: GroMoreADN) = apply { adnList.add(adn) }

        fun addGroMoreCode(code: GroMoreCode) = apply { codeList.add(code) }

        /**
         * A second call with the same type replaces the earlier limits.
         */
        fun addShowCtrl(type: String, interval: Int, dailyMax: Int) = apply { showCtrl[type] = ShowCtrl(interval, dailyMax) }

        fun addNormalAdApp(app: NormalAdApp) = apply { normalAdAppList.add(app) }

        /**
         * Without a GroMore app id, media stays null.
         */
        fun build(): EasyAdsData {
            val media = groMoreAppId?.let { GroMoreApp(it, groMoreAppEnabled, adnList, codeList) }
            // The builder's own lists and map are passed, not copies, so adding to the builder
            // after build also changes this data.
            return EasyAdsData(requestType, media, normalAdAppList, showCtrl)
        }
    }
}
