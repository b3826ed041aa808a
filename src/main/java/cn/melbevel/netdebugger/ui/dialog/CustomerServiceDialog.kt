/*
 * Builds a contact dialog at 80% of the screen width with two actions: copy the support email
 * address to the clipboard and confirm with a toast, or open the feedback screen.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import cn.wandersnail.commons.util.ClipBoardUtil
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.CustomerServiceDialogBinding
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.util.Utils

class CustomerServiceDialog(
    activity: Activity,
    binding: CustomerServiceDialogBinding = CustomerServiceDialogBinding.inflate(activity.layoutInflater)
) :
    BaseDialog<CustomerServiceDialog>(activity, binding.root) {
    init {
        val width = (UiUtils.getDisplayScreenWidth() * 0.8).toInt()
        setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.email.setOnClickListener {
            // The dialog stays open after copying, so the user can still choose feedback.
            ClipBoardUtil.copyToClip(activity, "邮箱", "service@mail.example")
            ToastUtils.showShort("联系邮箱已复制到剪贴板")
        }
        binding.feedback.setOnClickListener {
            // The dialog is dismissed after the launch, so it is gone when the user returns.
            Utils.startActivity(activity, Intent(activity, FeedbackActivity::class.java))
            dismiss()
        }
    }
}
