package org.nordaren.easyads

import org.nordaren.easyads.bean.GeoInfo

/**
 * Host settings passed to init. Unlike CustomAdConfig, every permission switch here returns a
 * non-null Boolean, so there is no unset state. canInit is read first and false stops init;
 * supportMultiProcess decides whether non-main processes initialize.
 */
interface EasyAdsConfig {

    // 渠道
    fun channel(): String

    // 是否开启Debug模式
    val isDebugMode: Boolean

    // 是否开启日志
    val isLogEnabled: Boolean

    // 定位
    val location: GeoInfo?

    // IMEI
    val imei: String?

    // OAID
    val oaid: String?

    // 微信id
    val wxAppId: String?

    // 授权微信用户id
    val wxOpenId: String?

    // 手机是否安装微信
    val isWxInstalled: Boolean?

    // 是否允许个性化广告
    val isPersonalAdsEnabled: Boolean

    // 是否允许程序化广告
    val isProgrammaticAdsEnabled: Boolean

    // 是否允许初始化
    fun canInit(): Boolean

    // 是否允许展示广告
    fun canShowAd(): Boolean

    // 是否允许使用定位
    fun canReadLocation(): Boolean

    // 是否允许使用手机状态
    fun canReadPhoneState(): Boolean

    // 是否允许使用安装列表
    fun canReadAppList(): Boolean

    // 是否允许使用存储权限
    fun canUseStorage(): Boolean

    // 是否允许使用androidId
    fun canUseAndroidId(): Boolean

    // 是否允许使用Mac地址
    fun canReadMacAddress(): Boolean

    // 是否允许多进程
    fun supportMultiProcess(): Boolean

    // 开放平台sdk版本号
    fun opensdkVer(): String?

    // 是否允许摇一摇
    fun shakable(): Boolean

    // mac地址
    val macAddress: String?

    /**
     * 获取货币汇率
     *
     * @param sourceCurrency  源币种
     * @param targetCurrency  目标币种
     * @return                汇率值
     */
    fun getCurrencyExRate(sourceCurrency: String, targetCurrency: String): Double?

    /**
     * 获取GroMore本地配置
     *
     * @param gromoreAppId      当前应用的聚合Id
     * @param adapterVersion    当前SDK版本
     * @return                  配置信息
     */
    fun getGroMoreLocalConfig(gromoreAppId: String, adapterVersion: String): String?
}
