package cn.wandersnail.ad.core

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 平台广告提供者
 */
interface PlatformAdProvider : IProvider, IWeight {
    /** 获取账户信息 */
    fun account(): AdAccount
    /** 获取初始化状态，需要确保初始化完成后才可使用其他接口 */
    val initState: Int
    /**
     * 初始化广告组件，建议在异步线程中执行
     * @param application [Application]
     * @param account 账号信息
     * @param channel 频道名
     */
    fun initialize(application: Application, controller: AdController, config: AdConfig?, account: AdAccount, channel: String, logger: AdLogger)
    /** 是否支持广告类型[type] */
    fun isAdSupported(type: String): Boolean

    /** 创建开屏广告 */
    fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd?

    /** 创建插屏广告 */
    fun createInstlAd(activity: Activity): InstlAd?

    /**
     * 创建原生广告
     */
    fun createNativeAd(activity: Activity, width: Int): NativeAd?

    /** 创建横幅广告 */
    fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd?

    /** 创建激励广告 */
    fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd?
}
