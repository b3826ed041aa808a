/*
 * Hosts the shared PrivacyFragment and turns its two link callbacks into launches of
 * XieNetWebViewActivity, passing a page title and a URL from XieNetAppConfigHelper as the "title"
 * and "url" extras. onCreate sets up the action bar, attaches the callback to a new fragment and
 * then commits that fragment into R.id.container.
 */
package cn.galrarex.netdebugger.ui.setting

import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.uicommon.privacy.JumpCallback
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.PrivacyActivityBinding
import cn.galrarex.netdebugger.helper.XieNetAppConfigHelper
import cn.galrarex.netdebugger.ui.XieNetBaseSimpleBindingActivity
import cn.galrarex.netdebugger.ui.XieNetWebViewActivity

class XieNetPrivacyActivity : XieNetBaseSimpleBindingActivity<PrivacyActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.privacy_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.b)
        val fragment = PrivacyFragment()
        // The callback is attached before the commit, so it is already set on the instance that
        // the transaction adds.
        fragment.setJumpCallback(object : JumpCallback {
            override fun goPolicy() {
                val intent = Intent(
                    this@XieNetPrivacyActivity,
                    XieNetWebViewActivity::class.java
                )
                intent.putExtra("title", getString(R.string.privacy_policy))
                intent.putExtra("url", XieNetAppConfigHelper.getPolicyUrl())
                startActivity(intent)
            }

            override fun goUseragreement() {
                val intent = Intent(
                    this@XieNetPrivacyActivity,
                    XieNetWebViewActivity::class.java
                )
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", XieNetAppConfigHelper.getUserAgreementUrl())
                startActivity(intent)
            }
        })
        // Using replace keeps a single fragment in the container. After a configuration change,
        // super.onCreate restores the old fragment, and this call swaps it for a new instance that
        // has the callback.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }
}
