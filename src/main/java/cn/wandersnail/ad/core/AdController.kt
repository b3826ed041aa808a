/*
 * Interface the host app implements to control ads: whether ads may show and which storage,
 * location, phone and app data may be used, plus device identifiers, logging, multi-process
 * support and the init timeout. The permission checks default to true, while canAdShow, imei, oaid
 * and macAddress have no default and must be supplied.
 */
package cn.wandersnail.ad.core

/**
 * 广告相关配置
 *
 */
interface AdController {
    /**
     * 初始化完毕回调
     */
    fun onInitComplete(){}

    /**
     * 是否展示广告
     */
    fun canAdShow(): Boolean

    /**
     * 是否允许使用外部存储
     */
    fun canUseStorage(): Boolean = true

    /**
     * 是否能读取应用列表
     */
    fun canReadAppList(): Boolean = true

    /**
     * 是否允许使用获取经纬度等位置信息
     */
    fun canReadLocation(): Boolean = true

    /**
     * 微信openId
     */
    val wxOpenId: String?
        get() = null

    /**
     * 是否允许获取手机信息
     */
    fun canReadPhoneState(): Boolean = true

    /**
     * No default getter, so every implementer must provide imei; null is allowed.
     */
    val imei: String?

    fun useHttps(): Boolean = false

    val oaid: String?

    fun canUseAndroidId(): Boolean = true

    /**
     * 地址
     */
    fun geoAddress(): String? {
        return null
    }

    /**
     * 是否允许使用macAddress字段
     */
    fun canReadMacAddress(): Boolean = true

    val macAddress: String?

    /**
     * 是否打印广告日志
     */
    fun isLogEnabled(): Boolean = false

    /**
     * 是否支持多进程
     */
    fun supportMultiProcess(): Boolean = false

    /**
     * 初始化超时时间
     *
     * @return 单位毫秒
     */
    fun initTimeoutMillis(): Int = 3000

    /**
     * 是否开启个性化推荐
     */
    fun isPersonalAdsEnabled(): Boolean = true

    /**
     * 是否开启程序化广告
     */
    fun isProgrammaticAdsEnabled(): Boolean = true

    /**
     * 经度
     */
    val longitude: Double? get() = null

    /**
     * 纬度
     */
    val latitude: Double? get() = null

    val locationTime: Int? get() = null

    fun isDebugMode(): Boolean = false
}
