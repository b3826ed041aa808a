/*
 * Hosts the shared PrivacyFragment under a toolbar and wires its two jump callbacks to open
 * WebViewActivity. Each callback builds an intent with a title and a URL extra, taking the URL
 * from AppConfigHelper, and starts the web page from this activity.
 */
package cn.galrarex.netdebugger.ui.setting

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.internal.uicommon.privacy.JumpCallback
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.PrivacyActivityBinding
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseSimpleBindingActivity
import cn.galrarex.netdebugger.ui.WebViewActivity

class PrivacyActivity : BaseSimpleBindingActivity<PrivacyActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        val fragment = PrivacyFragment().apply {
            jumpCallback = object : JumpCallback {
                override fun goPolicy() {
                    Intent(this@PrivacyActivity, WebViewActivity::class.java).apply {
                        putExtra("title", getString(R.string.privacy_policy))
                        putExtra("url", AppConfigHelper.getPolicyUrl())
                    }.also {
                        this@PrivacyActivity.startActivity(it)
                    }
                }

                override fun goUseragreement() {
                    Intent(this@PrivacyActivity, WebViewActivity::class.java).apply {
                        putExtra("title", "用户协议")
                        putExtra("url", AppConfigHelper.getUserAgreementUrl())
                    }.also {
                        this@PrivacyActivity.startActivity(it)
                    }
                }
            }
        }
        // The callback is set inside apply before the transaction, so the fragment already has it
        // when it is attached to the container.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * Tells the base activity which generated binding class to use for this screen's layout.
     */
    override fun getViewBindingClass(): Class<PrivacyActivityBinding> {
        return PrivacyActivityBinding::class.java
    }
}
