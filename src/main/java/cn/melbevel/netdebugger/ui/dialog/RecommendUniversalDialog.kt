/*
 * Shows a non-cancelable dialog at 90% of screen width and 75% of screen height with two buttons,
 * each of which asks the Callback whether the dialog may close.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.RecommendUniversalDialogBinding

class RecommendUniversalDialog(
    activity: Activity,
    callback: Callback,
    binding: RecommendUniversalDialogBinding = RecommendUniversalDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<RecommendUniversalDialog>(activity, binding.root) {
    /**
     * Each method returns true to let the dialog dismiss itself; returning false keeps it open,
     * and because it is not cancelable it stays until a button is pressed.
     */
    interface Callback {
        fun onIgnore(): Boolean
        fun onViewDetail(): Boolean
    }

    init {
        setSize(
            (UiUtils.getDisplayScreenWidth() * 0.9).toInt(),
            (UiUtils.getDisplayScreenHeight() * 0.75).toInt()
        )
        setCancelable(false)
        binding.btnIgnore.setOnClickListener {
            if (callback.onIgnore()) {
                dismiss()
            }
        }
        binding.btnViewDetail.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }
}
