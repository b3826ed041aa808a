/*
 * Holds a general app configuration as flat nullable fields, each null until assigned, with nested
 * objects and lists hanging off single fields. Only canPay() derives a result, combining the
 * payment switch with the per-method support flags.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 通用配置
 */
class AppUniversal {
    var minVersion: Int? = null
    var versionOnMarket: Int? = null
    var versionOnMarketQueryRequired: Boolean? = null
    var authRequired: Boolean? = null
    var latestVerInfo: VersionInfo? = null
    var canShowAd: Boolean? = null
    var agreementUrl: String? = null
    var policyUrl: String? = null
    var shareUrl: String? = null
    var mobTechApp: MobTechApp? = null
    var baiduCloudApps: List<BaiduCloudApp>? = null
    var httpTransConfig: HttpTransmissionConfig? = null
    /**
     * 备案号
     */
    var icpApp: String? = null
    var newFeature: String? = null
    var channel: String? = null
    var auditor: Boolean? = null
    /**
     * 首次使用的免费时长
     */
    var firstUseFreeDuration: Int? = null

    /**
     * 可用的广告平台，英文逗号隔开
     */
    var availableAdPlatforms: String? = null
    var supportedPayMethods: List<SupportedPayMethod>? = null
    var openPlatformApps: List<OpenPlatformInfo>? = null

    /**
     * The canPay property and the canPay() function share a name, which Kotlin allows; the
     * property is read through its getter.
     */
    var canPay: Boolean? = null
    var recommendApps: List<RecommendApp>? = null
    var supportCDKeyPay: Boolean? = null
    var supportWXPay: Boolean? = null
    var supportAliPay: Boolean? = null
    var supportYunGouOSWXPay: Boolean? = null
    var supportYunGouOSAliPay: Boolean? = null
    var supportXunhuPayAliPay: Boolean? = null
    var inviteCodePromotion: Boolean? = null

    var ipGeoInfo: IpGeoInfo? = null
    /**
     * 是否是黑名单用户
     */
    var blacklistClient: Boolean? = null

    /**
     * 支付已开启且至少支持一种支付方式
     */
    fun canPay(): Boolean {
        // Each term compares with == true, so null counts as false. Example: canPay = true,
        // supportWXPay = null, supportAliPay = true gives true; canPay = null gives false whatever
        // the support flags hold.
        return canPay == true &&
                (supportCDKeyPay == true ||
                        supportWXPay == true || supportAliPay == true ||
                        supportYunGouOSWXPay == true || supportYunGouOSAliPay == true ||
                        supportXunhuPayAliPay == true)
    }
}
