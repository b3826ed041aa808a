/*
 * Offers two contact routes in a dialog 80% of the screen width. One button copies the support
 * email to the clipboard, shows a confirmation toast and leaves the dialog open. The other opens
 * FeedbackActivity and then dismisses the dialog.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import cn.wandersnail.commons.util.ClipboardUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.databinding.CustomerServiceDialogBinding
import cn.galrarex.netdebugger.ui.feedback.FeedbackActivity
import cn.galrarex.netdebugger.util.Utils

/**
 * 联系客服
 */
class XieNetCustomerServiceDialog(
    activity: Activity,
    binding: CustomerServiceDialogBinding = CustomerServiceDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<XieNetCustomerServiceDialog>(activity, binding.root) {
    init {
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.copyButton.setOnClickListener {
            // The second argument is the clipboard label and the third is the copied text.
            ClipboardUtils.copyText(activity, "邮箱", "support@mail.example")
            ToastUtils.showShort("联系邮箱已复制到剪贴板")
        }
        binding.feedbackButton.setOnClickListener {
            Utils.startActivity(activity, Intent(activity, FeedbackActivity::class.java))
            dismiss()
        }
    }
}
