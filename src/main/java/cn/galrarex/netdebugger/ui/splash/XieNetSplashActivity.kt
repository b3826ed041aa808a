/*
 * Gates app start on privacy-policy consent, then an optional one-time ad-settings prompt, then a
 * splash ad, and finally opens the main activity and finishes itself. If consent is already
 * recorded, it goes straight to showAdSettings. Otherwise a worker thread polls config readiness
 * for up to 5 seconds before the policy dialog appears, and on timeout a dialog closes the
 * activity. showAd polls the ad provider for up to 4 seconds on the executor, then loads on the UI
 * thread. The loaded ad is kept so lifecycle events can be forwarded to it and it can be
 * destroyed.
 */
package cn.galrarex.netdebugger.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.XieNetMyApp
import cn.galrarex.netdebugger.databinding.SplashActivityBinding
import cn.galrarex.netdebugger.helper.XieNetAppConfigHelper
import cn.galrarex.netdebugger.helper.SplashAdLoader
import cn.galrarex.netdebugger.ui.XieNetBaseSimpleBindingActivity
import cn.galrarex.netdebugger.ui.dialog.XieNetPrivacyPolicyDialog
import cn.galrarex.netdebugger.ui.main.XieNetMainActivity
import cn.galrarex.netdebugger.util.XieNetUtils

class XieNetSplashActivity : XieNetBaseSimpleBindingActivity<SplashActivityBinding>() {
    /**
     * Set by the load callback and null until an ad arrives, so each lifecycle forward below does
     * nothing before then.
     */
    private var splashAd: SplashAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appName = AppInfoUtil.getAppName(this)
        val app = XieNetMyApp.instance
        if (app.policyAgreed) {
            showAdSettings()
        } else {
            val dialog = XieNetPrivacyPolicyDialog(this)
            // Declining finishes the activity without navigating. Agreeing records consent on the
            // app before continuing to the ad-settings step.
            dialog.setCallback { agreed ->
                if (agreed) {
                    XieNetMyApp.instance.onPolicyAgreed()
                    showAdSettings()
                } else {
                    finish()
                }
            }
            val executor = XieNetMyApp.instance.executor
            // 显示隐私政策前先等待一下初始化结果
            executor.execute {
                val wait = System.currentTimeMillis()
                // Polls every 100 ms and exits on readiness or once 5000 ms have elapsed, so this
                // executor thread blocks for at most about 5 seconds.
                while (!XieNetAppConfigHelper.isReady() && System.currentTimeMillis() - wait < 5000) {
                    try {
                        Thread.sleep(100)
                    } catch (ignore: Throwable) {
                    }
                }
                runOnUiThread {
                    // Readiness is checked again because the loop may have ended on the timeout
                    // rather than on readiness.
                    if (XieNetAppConfigHelper.isReady()) {
                        dialog.show()
                    } else {
                        // Not cancelable, so OK, which finishes the activity, is the only way out.
                        val dialog = DefaultAlertDialog(this)
                            .setMessage("初始化超时，请重试。")
                            .setSubMessage("首次使用需要联网初始化，请确保网络连接正常。")
                            .setPositiveButton(R.string.ok) {
                                finish()
                            }
                            .setCancelable(false) as DefaultAlertDialog
                        dialog.show()
                    }
                }
            }
        }
    }

    private fun showAdSettings() {
        val app = XieNetMyApp
        val mmkv = app.mmkv()
        //未弹过广告提示 并且 当前开启了广告功能
        if (mmkv.decodeLong("ad_settings_shown_time") <= 0 && app.instance.canAdShow()) {
            PrivacyMgr.showAdSettingsDialog(this) {
                showAd()
                mmkv.encode("ad_settings_shown_time", System.currentTimeMillis())
            }
        } else {
            showAd()
        }
    }

    private fun showAd() {
        // Polling for the ad provider starts only once getClientIpGeo invokes its callback.
        XieNetMyApp.instance.getClientIpGeo {
            XieNetMyApp.instance.executor.execute {
                val wait = System.currentTimeMillis()
                // 等待广告平台初始化完成，最多4秒
                while (XieNetMyApp.instance.adProvider?.isInitialized != true && System.currentTimeMillis() - wait < 4000) {
                    try {
                        Thread.sleep(100)
                    } catch (ignore: Throwable) {
                    }
                }
                runOnUiThread {
                    // Ad height is the real screen height minus 60 dp. For example, 2400 px minus
                    // 180 px at density 3 gives 2220 px.
                    SplashAdLoader.load(this, binding.adContainer,
                        UiUtils.getRealScreenResolution(this)[1] - UiUtils.dp2px(60f),
                        false, 5000,
                        { ad ->
                            splashAd = ad.ad
                        }, {
                            // This second callback is the only path to the main screen in this
                            // flow.
                            navigate()
                        })
                }
            }
        }
    }

    fun navigate() {
        XieNetUtils.startActivity(
            this,
            Intent(this, XieNetMainActivity::class.java)
        )
        // Finishing after the start keeps the splash out of the back stack, so Back from the main
        // screen does not return here.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy so it is released while the activity still
        // exists.
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes these keys, so the activity does not pass them on while the
        // splash runs.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
