/*
 * Shows a consent dialog that cannot be cancelled, so the user leaves it only through the agree or
 * refuse button. The privacy policy link, and the user agreement link when one is configured, each
 * open WebViewActivity with a title and a URL. The caller must register a result handler through
 * setCallback before the user taps a button. Each run of show() picks the tip text and the
 * agreement link's visibility from AppConfigHelper.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listener.RejectFastViewClickListener
import cn.wandersnail.widget.listener.RejectableViewClickCallback
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.WebViewActivity

class PrivacyPolicyDialog(activity: Activity) :
    BaseDialog<PrivacyPolicyDialog>(activity, R.layout.privacy_policy_dialog) {
    /**
     * These lookups run as property initializers before the init block, so the inflated layout
     * must already contain every one of these ids.
     */
    private val tvPolicy = view.findViewById<TextView>(R.id.tvPolicy)
    private val tvTip = view.findViewById<TextView>(R.id.tvTip)
    private val tvUserAgreement = view.findViewById<TextView>(R.id.tvUserAgreement)
    private val btnAgree = view.findViewById<TextView>(R.id.btnAgree)
    private val btnRefuse = view.findViewById<TextView>(R.id.btnRefuse)

    init {
        val width = (UiUtils.getDisplayScreenWidth() * 0.8).toInt()
        setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(18f))
        view.background = builder.build()
        // Taps the listener rejects go to the empty onReject, and only accepted taps start the
        // policy page.
        tvPolicy.setOnClickListener(
            RejectFastViewClickListener(
                1000,
                object : RejectableViewClickCallback {
                    override fun onReject(v: View?) {}
                    override fun onAccept(v: View?) {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("title", activity.getString(R.string.privacy_policy))
                        intent.putExtra("url", AppConfigHelper.policyUrl)
                        activity.startActivity(intent)
                    }
                })
        )
        tvUserAgreement.setOnClickListener(
            RejectFastViewClickListener(
                1000,
                object : RejectableViewClickCallback {
                    override fun onReject(v: View?) {}
                    override fun onAccept(v: View?) {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("title", "用户协议")
                        intent.putExtra("url", AppConfigHelper.userAgreementUrl)
                        activity.startActivity(intent)
                    }
                })
        )
    }

    fun setCallback(callback: (Boolean) -> Unit) {
        // True means agree and false means refuse; the choice is reported before dismissing, and
        // calling setCallback again replaces both listeners.
        btnAgree.setOnClickListener {
            callback(true)
            dismiss()
        }
        btnRefuse.setOnClickListener {
            callback(false)
            dismiss()
        }
    }

    override fun show(): PrivacyPolicyDialog {
        // With no user agreement URL, the tip mentions only the privacy policy and the agreement
        // link keeps its layout visibility; otherwise the tip names both documents.
        if (AppConfigHelper.userAgreementUrl.isNullOrEmpty()) {
            tvTip.text =
                "请点击下方《隐私政策》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。APP运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n" +
                        "本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
        } else {
            tvTip.text =
                "请点击下方《隐私政策》和《用户协议》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。APP运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n" +
                        "本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
            // Nothing sets this back, so once shown the link stays visible for later show() calls
            // on this instance.
            tvUserAgreement.visibility = View.VISIBLE
        }
        return super.show()
    }
}
