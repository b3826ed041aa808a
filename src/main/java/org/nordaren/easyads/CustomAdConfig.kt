package org.nordaren.easyads

import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.bean.GeoInfo

/**
 * 自定义广告配置
 */
interface CustomAdConfig {

    // 广告数据
    val adData: EasyAdsData?
        get() = null

    // 定位
    val location: GeoInfo?
        get() = null

    // IMEI
    val imei: String?
        get() = null

    // OAID
    val oaid: String?
        get() = null

    // 微信id
    val wxAppId: String?
        get() = null

    // 授权微信信息的用户ID
    val wxOpenId: String?
        get() = null

    // 手机是否安装微信
    val isWxInstalled: Boolean?
        get() = null

    // 是否允许个性化广告
    val isPersonalAdsEnabled: Boolean?
        get() = null

    // 是否允许程序化广告
    val isProgrammaticAdsEnabled: Boolean?
        get() = null

    // 是否允许初始化
    fun canInit(): Boolean?

    // 是否允许展示广告
    fun canShowAd(): Boolean? = null

    // 是否允许使用定位
    fun canReadLocation(): Boolean? = null

    // 是否允许使用手机状态
    fun canReadPhoneState(): Boolean? = null

    // 是否允许使用安装列表
    fun canReadAppList(): Boolean? = null

    // 是否允许使用存储权限
    fun canUseStorage(): Boolean? = null

    // 是否允许使用androidId
    fun canUseAndroidId(): Boolean? = null

    // 是否允许使用Mac地址
    fun canReadMacAddress(): Boolean? = null

    // 是否允许多进程
    fun supportMultiProcess(): Boolean? = null

    // 开放平台sdk版本号
    fun opensdkVer(): String? = null

    // 是否允许摇一摇
    fun shakable(): Boolean? = null

    // mac地址
    val macAddress: String?
        get() = null

    /**
     * 获取货币汇率
     *
     * @param from  源币种
     * @param to    目标币种
     * @return      汇率值
     */
    fun getCurrencyExRate(from: String, to: String): Double? = null

    /**
     * 获取GroMore本地配置
     *
     * @param appId         当前应用的聚合Id
     * @param sdkVersion    当前SDK版本
     * @return              配置信息
     */
    fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? = null

}
