/*
 * Connects the Tencent ad SDK to the shared ad core. initialize stores the account, config, logger
 * and controller, pushes the controller's privacy choices and a channel number into GlobalSetting,
 * and then starts the SDK with a listener. That listener sets initState, and each create method
 * checks that it is 1 before it builds a GDT ad object, so no ad is created until the SDK reports
 * a successful start. Before each ad object is built, setUserData copies the controller's current
 * location and openid into the SDK's extra user data.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdConfig
import cn.wandersnail.ad.core.AdController
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.PlatformAdProvider
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd

import com.alibaba.android.arouter.facade.annotation.Route
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

@Route(path = "/ad_tencent/provider")
class GDTAdProvider : PlatformAdProvider {
    /**
     * Stays -1 from construction until a start listener callback in initialize fires, then becomes
     * 1 on success or 0 on failure; only 1 lets the create methods return an ad.
     */
    override var initState = -1
    private lateinit var account: AdAccount
    private var config: AdConfig? = null
    private lateinit var logger: AdLogger
    private lateinit var controller: AdController

    /**
     * 设置位置信息和微信openid等额外用户数据
     */
    private fun setUserData() {
        val latitude = controller.latitude
        val longitude = controller.longitude
        val locationTime = controller.locationTime
        val map: HashMap<String, String> = HashMap()
        // Location is sent only when latitude, longitude and time are all non-null; if any one is
        // missing, none of the three keys is added.
        if (locationTime != null && latitude != null && longitude != null) {
            map["lng"] = longitude.toString()
            map["lat"] = latitude.toString()
            map["loc_time"] = locationTime.toString()
        }
        if (!controller.wxOpenId.isNullOrEmpty()) {
            map["wxopenid"] = controller.wxOpenId!!
        }
        // When neither location nor openid is available, the SDK call is skipped, so an empty map
        // is never passed.
        if (map.isNotEmpty()) {
            GlobalSetting.setExtraUserData(map)
        }
    }

    override fun init(context: Context?) {
    }

    /**
     * Throws if called before initialize, because account is lateinit.
     */
    override fun account(): AdAccount {
        return account
    }

    override fun isAdSupported(type: String): Boolean {
        return true
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        // initState is still -1 before initialize runs, so this returns null instead of reaching
        // the lateinit account and logger.
        return if (initState == 1) {
            setUserData()
            GDTNativeAd(account, activity, width, logger)
        } else null
    }

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        return if (initState == 1) {
            setUserData()
            GDTBannerAd(account, activity, container, logger)
        } else null
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        return if (initState == 1) {
            setUserData()
            GDTInstlAd(account, activity, logger)
        } else null
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        return if (initState == 1) {
            setUserData()
            GDTSplashAd(account, activity, container, height, logger)
        } else null
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        return if (initState == 1) {
            setUserData()
            GDTRewardVideoAd(account, activity, loadDialog, logger)
        } else null
    }

    override fun initialize(application: Application, controller: AdController, config: AdConfig?, account: AdAccount, channel: String, logger: AdLogger) {
        this.account = account
        this.config = config
        this.logger = logger
        this.controller = controller
        //使用个性化广告推荐
        GlobalSetting.setPersonalizedState(if (controller.isPersonalAdsEnabled()) 0 else 1)
        //允许收集手机已经安装的app列表信息
        GlobalSetting.setEnableCollectAppInstallStatus(controller.canReadAppList())
        //设置各项隐私信息的读取授权
        val map: HashMap<String, Boolean> = HashMap()
        map["mac_address"] = controller.canReadMacAddress()
        map["android_id"] = controller.canUseAndroidId()
        map["device_id"] = controller.canReadPhoneState()
        map["location"] = controller.canReadLocation()
        GlobalSetting.setAgreeReadPrivacyInfo(map)
        // 同意隐私策略
        GlobalSetting.setAgreePrivacyStrategy(true)
        // 设置渠道信息
        when (channel) {
            "huawei" -> {
                GlobalSetting.setChannel(8)//华为应用市场
            }
            "xiaomi" -> {
                GlobalSetting.setChannel(10)//小米应用市场
            }
            "oppo" -> {
                GlobalSetting.setChannel(6)//OPPO应用商店
            }
            "vivo" -> {
                GlobalSetting.setChannel(7)//vivo应用商店
            }
            "baidu" -> {
                GlobalSetting.setChannel(12)//百度应用商店
            }
            "tencent" -> {
                GlobalSetting.setChannel(9)//应用宝
            }
            "meizu" -> {
                GlobalSetting.setChannel(13)//MEIZU
            }
            else -> {
                GlobalSetting.setChannel(999)//其他渠道
            }
        }
        // All GlobalSetting values above are applied before initWithoutStart and start run;
        // initState changes only inside the listener callbacks, not as a result of this call
        // itself.
        GDTAdSdk.initWithoutStart(application, account.unionAppId)
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
                initState = 1
                logger.d("优量汇初始化成功，appid = ${account.unionAppId}，owner = ${account.owner}")
            }

            override fun onStartFailed(p0: Exception?) {
                // After a failed start, every later create call returns null unless initialize
                // runs again.
                initState = 0
                logger.e("优量汇初始化失败，appid = ${account.unionAppId}，owner = ${account.owner}")
            }
        })
        ErrorUtil.loadErrorCodes()
    }

    override fun weightValue(): Int {
        // Looks up this platform's weight through AdPlatform.TENCENT; config is null here if
        // initialize was given none.
        return AdConfig.getPlatRatio(AdPlatform.TENCENT.value, config)
    }
}
