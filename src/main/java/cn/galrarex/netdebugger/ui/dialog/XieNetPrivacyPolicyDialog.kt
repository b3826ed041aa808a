/*
 * Shows a bottom-anchored consent sheet that cannot be cancelled and asks the user to accept or
 * refuse the privacy terms. The constructor sizes and styles the sheet and wires debounced links
 * that open WebViewActivity with a title and a URL from AppConfigHelper. setCallback attaches
 * listeners to the agree and refuse buttons, and only it does so. show picks the tip text, and
 * whether the user-agreement link is shown, from the current config right before display.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.wandersnail.commons.helper.ShapeDrawableHelper
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listener.ClickResultListener
import cn.wandersnail.widget.listener.DebouncedClickListener
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.WebViewActivity

/**
 * 隐私政策提示框
 */
class XieNetPrivacyPolicyDialog(activity: Activity) : BaseDialog<XieNetPrivacyPolicyDialog>(activity, R.layout.privacy_policy_dialog) {

    private val tvPolicy: TextView = view.findViewById(R.id.tvPolicy)
    private val tvTip: TextView = view.findViewById(R.id.tvTip)
    private val tvUserAgreement: TextView = view.findViewById(R.id.tvUserAgreement)
    private val btnAgree: TextView = view.findViewById(R.id.btnAgree)
    private val btnRefuse: TextView = view.findViewById(R.id.btnRefuse)

    init {
        // Fills the screen width. Because it is not cancellable, setCallback's buttons are the
        // code path here that dismisses it.
        setSize(UiUtils.getScreenWidth(), -2)
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        // Replaces the root view's background with a white shape built at runtime, using an 18dp
        // radius pair converted to pixels.
        val drawableHelper = ShapeDrawableHelper()
        drawableHelper.setFillColor(Color.WHITE)
        drawableHelper.setCornerRadii(UiUtils.dpToPxF(18f), UiUtils.dpToPxF(18f))
        view.background = drawableHelper.build()
        
        // The 1000 ms debounce keeps a burst of taps from starting several WebViewActivity
        // instances. Taps rejected by the debounce fall into the empty onReject and are ignored.
        tvPolicy.setOnClickListener(DebouncedClickListener(1000, object : ClickResultListener {
            override fun onAccept(view: View?) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", activity.getString(R.string.privacy_policy))
                intent.putExtra("url", AppConfigHelper.getPolicyUrl())
                activity.startActivity(intent)
            }

            override fun onReject(view: View?) {}
        }))
        
        // This link only becomes visible in show when a user-agreement URL is configured.
        tvUserAgreement.setOnClickListener(DebouncedClickListener(1000, object : ClickResultListener {
            override fun onAccept(view: View?) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", AppConfigHelper.getUserAgreementUrl())
                activity.startActivity(intent)
            }

            override fun onReject(view: View?) {}
        }))
    }

    /**
     * Each call replaces any earlier listeners, so only the latest callback is notified. Both
     * buttons dismiss before invoking it, so the callback runs with the sheet already closed.
     */
    fun setCallback(callback: (agree: Boolean) -> Unit) {
        btnAgree.setOnClickListener {
            dismiss()
            callback.invoke(true)
        }
        btnRefuse.setOnClickListener {
            dismiss()
            callback.invoke(false)
        }
    }

    /**
     * Reads the URL on every show, so a config change between shows changes the text and the link.
     */
    override fun show(): XieNetPrivacyPolicyDialog {
        val userAgreementUrl = AppConfigHelper.getUserAgreementUrl()
        if (!userAgreementUrl.isNullOrEmpty()) {
            // Both texts are identical except that this one also points the reader to the user
            // agreement.
            tvTip.text = "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，获取您的设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。详情请查看《隐私政策》和《用户协议》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
            tvUserAgreement.visibility = android.view.View.VISIBLE
        } else {
            tvTip.text = "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，获取您的设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。详情请查看《隐私政策》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
        }
        // Returns the dialog itself so calls can be chained.
        return super.show()
    }
}
