/*
 * Creates one LoadDialog per instance, bound to the given activity, and forwards show and dismiss
 * to it unchanged.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import org.nordaren.easyads.ILoadingMask

/**
 * Adapts LoadDialog to EasyAds' loading mask so ad options can show and hide progress.
 */
class LoadingDialog(activity: Activity) : ILoadingMask {
    private val dialog = LoadDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
