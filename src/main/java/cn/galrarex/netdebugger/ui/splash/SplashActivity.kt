/*
 * Splash screen that decides, before the main screen opens, whether the app may continue and which
 * ads to show. A "show_ad_only" launch displays just a splash ad and closes. A normal launch first
 * waits in the background for app config. It then shows the privacy dialog if the policy has not
 * been agreed, then the one-time ad-settings prompt, then waits for the ad SDK before showing the
 * splash ad and moving to MainActivity. Waits run on MyApp's executor, and their results are
 * posted back with runOnUiThread before any view or dialog work.
 */
package cn.galrarex.netdebugger.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.SplashActivityBinding
import cn.galrarex.netdebugger.helper.AdHelper
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseSimpleBindingActivity
import cn.galrarex.netdebugger.ui.dialog.XieNetPrivacyPolicyDialog
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.galrarex.netdebugger.util.Utils
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.SplashAdOption

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    /**
     * Holds the ad passed to the listener's onCreate in either splash path.
     */
    private var splashAd: IAd? = null

    /**
     * Finishing after the start takes the splash screen off the back stack, so Back from
     * MainActivity does not return here.
     */
    private fun navigate() {
        Utils.startActivity(this@SplashActivity, Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    private fun showAd() {
        val context: SplashActivity = this
        // Nothing starts until the client IP geo callback fires; the polling below then runs off
        // the main thread so sleeping never blocks the UI.
        MyApp.instance.getClientIpGeo {
            MyApp.instance.executor.execute {
                val startTime = System.currentTimeMillis()
                // 等待广告SDK就绪，最多8秒
                while (MyApp.instance.canShowAd() && !EasyAds.isReady && System.currentTimeMillis() - startTime < 8000) {
                    try {
                        Thread.sleep(100)
                    } catch (e: Throwable) {
                        // ignore
                    }
                    AppConfigHelper.initEasyAds()
                }

                // The splash ad is requested even if the SDK never became ready within the wait.
                runOnUiThread {
                    binding.container.apply {
                        AdHelper.showSplash(context, this, SplashAdOption().apply {
                            // The ad leaves 60 dp at the bottom, e.g. a 2400 px screen at density
                            // 3 gives 2400 - 180 = 2220 px.
                            height = UiUtils.getRealScreenResolution(context)[1] - UiUtils.dp2px(60f)
                            // On success the shown flag and timestamp are stored; navigation
                            // happens whether or not the ad succeeded.
                            setOnFinish { success ->
                                if (success) {
                                    MyApp.instance.enterSplashAdShown = true
                                    MyApp.mmkv().encode("main_splash_ad_showing_millis", System.currentTimeMillis())
                                }
                                navigate()
                            }
                            setListener(
                            object : SimpleAdListener() {
                                override fun onCreate(ad: IAd) {
                                    splashAd = ad
                                }
                            })
                        })
                    }
                }
            }
        }
    }

    private fun showAdSettings() {
        // Started without waiting for its result.
        MyApp.instance.getCurrencyExRateFromServer()
        MyApp.mmkv().let {
            // 未显示过广告设置且可以显示广告时，先显示广告设置提示
            val shownTime = it.decodeLong("ad_settings_shown_time")
            // A stored time of 0 means the prompt was never answered, so once the dialog callback
            // records a time the prompt is skipped on later launches.
            if (shownTime > 0 || !MyApp.instance.canShowAd()) {
                showAd()
            } else {
                PrivacyMgr.showAdSettingsDialog(this) { _ ->
                    showAd()
                    it.encode("ad_settings_shown_time", System.currentTimeMillis())
                }
            }
        }
    }

    private fun waitForGetConfig(callback: () -> Unit) {
        val context = this
        MyApp.instance.executor.execute {
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms for up to 5 seconds.
            while (!AppConfigHelper.isReady() && System.currentTimeMillis() - startTime < 5000) {
                try {
                    Thread.sleep(100)
                } catch (e: Throwable) {
                    // ignore
                }
            }
            runOnUiThread {
                // Readiness is checked again on the UI thread; on timeout a non-cancelable dialog
                // leaves OK as the only way out, which closes the activity.
                if (AppConfigHelper.isReady()) {
                    callback()
                } else {
                    AlertDialog.Builder(context).setTitle("初始化超时").setMessage("应用需要联网初始化，请注意以下情形：\n\n1、网络设置是否正确，确保可以联网；\n2、时间是否准确，不能与实际时间相差超过30分钟").setPositiveButton(R.string.ok) { _, _ ->
                        finish()
                    }.setCancelable(false).show()
                }
            }
        }
    }

    override fun getViewBindingClass(): Class<SplashActivityBinding> {
        return SplashActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appName = AppInfoUtil.getAppName(this)
        val screenSize = UiUtils.getRealScreenResolution(this)
        // This path only finishes when the ad ends, returning to whatever launched it, and leaves
        // enterSplashAdShown untouched.
        if (intent.getBooleanExtra("show_ad_only", false)) {
            binding.container.apply {
                AdHelper.showSplash(this@SplashActivity, this, SplashAdOption().apply {
                    height = screenSize[1] - UiUtils.dp2px(60f)
                    setOnFinish {
                        if (it) {
                            MyApp.mmkv().encode("main_splash_ad_showing_millis", System.currentTimeMillis())
                        }
                        finish()
                    }
                    setListener(
                        object : SimpleAdListener() {
                            override fun onCreate(ad: IAd) {
                                splashAd = ad
                            }
                        })
                })
            }
        } else {
            // Reset so the flag reflects only an ad shown during this launch.
            MyApp.instance.enterSplashAdShown = false
            if (MyApp.instance.policyAgreed) {
                waitForGetConfig {
                    showAdSettings()
                }
            } else {
                // The dialog is built now but shown only once config is ready; agreeing calls
                // onPolicyAgreed before continuing, refusing closes the activity.
                val dialog = XieNetPrivacyPolicyDialog(this)
                dialog.setCallback {
                    if (it) {
                        MyApp.instance.onPolicyAgreed()
                        showAdSettings()
                    } else {
                        finish()
                    }
                }
                waitForGetConfig {
                    dialog.show()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes these keys so they cannot interrupt the splash flow here.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }
}
