/*
 * Runs the app's launch screen: it gets privacy-policy consent, may request the phone-state
 * permission, shows a splash ad and then opens MainActivity. Control goes from onCreate through
 * the policy dialog (only when not yet agreed) to handlePermissionRequest, then to showAd, and on
 * to navigate when the ad finishes. Two MMKV timestamps persist between launches so that the
 * permission prompt comes at most once per day. The loaded SplashAd is kept in a field so the
 * lifecycle callbacks can forward pause, resume, stop and destroy to it.
 */
package cn.melbevel.netdebugger.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.UiUtils
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.databinding.SplashActivityBinding
import cn.melbevel.netdebugger.helper.AdLoader
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.dialog.PrivacyPolicyDialog
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.melbevel.netdebugger.util.Utils
import com.tencent.mmkv.MMKV

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var permissionRequester : PermissionsRequester2? = null
    /**
     * Set only when the ad is shown, so it stays null if loading fails and the lifecycle forwards
     * then do nothing.
     */
    var splashAd: SplashAd? = null
    override val layoutId: Int get() = R.layout.splash_activity

    override fun useFullScreenMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequester = PermissionsRequester2(this)
        val permissions = ArrayList<String>()
        val deniedTime = MMKV.defaultMMKV().decodeLong("deny_read_phone_state_permission_time")
        val policyShownTime = MMKV.defaultMMKV().decodeLong("privacy_policy_shown_time")
        // Example: the policy was first shown yesterday, the device runs API 28, and the
        // permission was not denied today, so READ_PHONE_STATE is added. On API 29 and above the
        // list stays empty.
        if (policyShownTime > 0 && !DateUtils.isToday(policyShownTime) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DateUtils.isToday(deniedTime)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // A non-empty result records today as the denial day, which blocks the request until
        // tomorrow. showAd runs whatever the outcome.
        permissionRequester!!.setCallback {
            if (it.isNotEmpty()) {
                MMKV.defaultMMKV().encode("deny_read_phone_state_permission_time", System.currentTimeMillis())
            }
            showAd()
        }
        if (MyApplication.instance.policyAgreed) {
            handlePermissionRequest(permissions)
        } else {
            val dlg = PrivacyPolicyDialog(this)
            dlg.setCallback {
                if (it) {
                    handlePermissionRequest(permissions)
                    // The grant is recorded after the permission flow has already started.
                    MyApplication.instance.onPolicyAgreed()
                } else {
                    finish()
                }
            }
            // Shows the consent dialog two seconds after the layout is created, not at once.
            binding.adContainer.postDelayed({
                dlg.show()
            }, 2000)
        }
    }

    private fun handlePermissionRequest(permissions: ArrayList<String>) {
        // Shows the ad directly if every permission is held. Otherwise the result arrives through
        // the callback set in onCreate.
        if (!permissionRequester!!.hasPermissions(permissions)) {
            permissionRequester!!.checkAndRequest(permissions)
        } else {
            showAd()
        }
    }

    internal fun navigate() {
        // Clears the permission callback so that a late result cannot start showAd again once the
        // screen is leaving.
        permissionRequester?.setCallback(null)
        Utils.startActivity(this, Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showAd() {
        // The ad loads only after the client IP lookup returns. The geo lookup is started in the
        // same callback.
        MyApplication.instance.getClientIp {
            MyApplication.instance.getGeoAddress()
            AdLoader.loadSplashAd(
                context = this,
                container = binding.adContainer,
                heightPixels = UiUtils.getDisplayScreenHeight(),
                doAllowOpenDetailPage = false,
                customSkipBtnCountdown = 5000,
                onAdShow = { adResInfoBean -> splashAd = adResInfoBean.ad },
                onAdFinished = { navigate() }
            )
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Consumes Home and Back so the user cannot skip the splash flow by leaving.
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
