/*
 * Holds the login screen's LiveData state for data binding: one support flag per login method, the
 * agreement toggle, and whether the policy and agreement links show. Each platform flag is true
 * only when the activity found an app key and, for most platforms, a probe class of that
 * platform's SDK loads through reflection. Clicks on the links are sent out as plain string events
 * on the default EventBus, for subscribers outside this class.
 */
package cn.wandersnail.internal.uicommon.login

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel() {
    /**
     * 支持邮箱登录
     */
    val supportEmail = MutableLiveData<Boolean>()

    /**
     * 是否支持微信
     */
    val supportWeiXin = MutableLiveData<Boolean>()
    /**
     * 是否支持QQ
     */
    val supportQQ = MutableLiveData<Boolean>()
    /**
     * 是否支持新浪微博
     */
    val supportWeiBo = MutableLiveData<Boolean>()
    
    /**
     * 是否支持抖音
     */
    val supportDouYin = MutableLiveData<Boolean>()
    
    /**
     * 是否支持百度
     */
    val supportBaiDu = MutableLiveData<Boolean>()
    
    /**
     * 隐私政策、用户协议开关
     */
    val agree = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Both stay false until the activity sets them from the intent's URL extras.
     */
    val showPolicy = MutableLiveData<Boolean>().apply { value = false }
    val showAgreement = MutableLiveData<Boolean>().apply { value = false }
    
    /**
     * 发送查看用户协议事件
     */
    fun sendViewAgreementEvent() {
        // A plain String is posted, so a subscriber must take String events and compare this exact
        // text.
        EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT")
    }

    /**
     * 发送查看隐私政策事件
     */
    fun sendViewPolicyEvent() {
        EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY")
    }
    
    /**
     * Flips the checkbox state, e.g. false to true on the first call; relies on agree never
     * holding null.
     */
    fun updateAgree() {
        agree.value = !agree.value!!
    }
    
    /**
     * 更新是否支持百度
     */
    fun updateBaiDuSupported(bool: Boolean) {
        // Class.forName throws if the SDK is not on the classpath, and catching Throwable also
        // covers linkage errors. The result is true only if both the key check and the probe pass,
        // so bool true with a missing class gives false.
        supportBaiDu.value = try {
            Class.forName("com.baidu.api.Baidu")
            bool
        } catch (e: Throwable) {
            false
        }
    }
    
    /**
     * 更新是否支持抖音
     */
    fun updateDouYinSupported(bool: Boolean) {
        supportDouYin.value = try {
            // Same probe as for BaiDu, using a class from the DouYin SDK.
            Class.forName("com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler")
            bool
        } catch (e: Throwable) {
            false
        }
    }

    fun updateQQSupported(bool: Boolean) {
        supportQQ.value = try {
            // Same probe, using the Tencent entry class of the QQ SDK.
            Class.forName("com.tencent.tauth.Tencent")
            bool
        } catch (e: Throwable) {
            false
        }
    }

    fun updateWeiBoSupported(bool: Boolean) {
        supportWeiBo.value = try {
            // Same probe, using the WeiBo SDK's API interface.
            Class.forName("com.sina.weibo.sdk.openapi.IWBAPI")
            bool
        } catch (e: Throwable) {
            false
        }
    }

    fun updateWeiXinSupported(bool: Boolean) {
        supportWeiXin.value = try {
            bool
        } catch (e: Throwable) {
            false
        }
    }
}
