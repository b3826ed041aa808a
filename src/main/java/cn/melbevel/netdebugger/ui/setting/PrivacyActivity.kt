/*
 * Shows a PrivacyFragment in R.id.container and opens WebViewActivity when the fragment asks for
 * the privacy policy or the user agreement. Both JumpCallback methods pass the same "title" and
 * "url" extras. Only the title source and the AppConfigHelper URL getter differ.
 */
package cn.melbevel.netdebugger.ui.setting

import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.uicommon.privacy.JumpCallback
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.databinding.PrivacyActivityBinding
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.WebViewActivity

class PrivacyActivity : BaseSimpleBindingActivity<PrivacyActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.privacy_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.b)
        val privacyFragment = PrivacyFragment()
        // The callback is set before the fragment is committed, so it is already in place once the
        // transaction runs.
        privacyFragment.setJumpCallback(object : JumpCallback {
            override fun goPolicy() {
                val intent = Intent(this@PrivacyActivity, WebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.privacy_policy))
                intent.putExtra("url", AppConfigHelper.getPolicyUrl())
                startActivity(intent)
            }

            override fun goUseragreement() {
                val intent = Intent(this@PrivacyActivity, WebViewActivity::class.java)
                // Unlike goPolicy, this title is a literal string rather than a string resource.
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", AppConfigHelper.getUserAgreementUrl())
                startActivity(intent)
            }
        })
        // replace removes whatever fragment is already in the container, so a recreated activity
        // does not stack a second PrivacyFragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, privacyFragment)
            .commit()
    }
}
