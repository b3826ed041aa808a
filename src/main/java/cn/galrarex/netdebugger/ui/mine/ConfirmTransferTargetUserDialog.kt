/*
 * Shows a confirmation dialog with a user's nickname and avatar. show() fills the views, wires
 * both buttons and then opens the dialog; the confirm callback runs only from the OK button, after
 * the dialog is dismissed.
 */
package cn.galrarex.netdebugger.ui.mine

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.databinding.ConfirmTransferTargetUserDialogBinding
import com.bumptech.glide.Glide
import cn.wandersnail.commons.util.UiUtils

class ConfirmTransferTargetUserDialog(
    val activity: FragmentActivity,
    val binding: ConfirmTransferTargetUserDialogBinding = ConfirmTransferTargetUserDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<ConfirmTransferTargetUserDialog>(activity, binding.root, 0) {

    init {
        // Width is 70% of the screen width, so a 1080 px screen gives 756 px; height wraps the
        // content.
        setSize((UiUtils.getScreenWidth() * 0.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun show(nickname: String?, avatarUrl: String?, callback: () -> Unit) {
        binding.tvNickname.text = nickname
        // If the URL is null or blank, the image view keeps whatever image it already had.
        if (!avatarUrl.isNullOrBlank()) {
            Glide.with(activity).load(avatarUrl).into(binding.ivHead)
        }
        binding.tvOk.setOnClickListener {
            dismiss()
            callback()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        show()
    }
}
