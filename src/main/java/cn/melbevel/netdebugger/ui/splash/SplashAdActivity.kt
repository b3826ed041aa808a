/*
 * Shows a single splash ad on its own screen and then closes itself, with no consent or permission
 * steps. The ad object is kept once it is shown, and pause, resume, stop and destroy are forwarded
 * to it.
 */
package cn.melbevel.netdebugger.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.util.UiUtils
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.databinding.SplashActivityBinding
import cn.melbevel.netdebugger.helper.AdLoader
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null
    override val layoutId: Int get() = R.layout.splash_activity

    override fun useFullScreenMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdLoader.loadSplashAd(
            context = this,
            container = binding.adContainer,
            heightPixels = UiUtils.getDisplayScreenHeight(),
            doAllowOpenDetailPage = false,
            customSkipBtnCountdown = 5000,
            onAdShow = { adResInfoBean -> splashAd = adResInfoBean.ad },
            onAdFinished = { finish() }
        )
    }

    override fun onDestroy() {
        // Releases the ad before the base class tears the activity down.
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Consumes Home and Back while the ad is on screen.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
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
