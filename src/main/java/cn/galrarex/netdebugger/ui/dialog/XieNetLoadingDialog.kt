/*
 * Adapts a LoadDialog built from the given activity to the ILoadingDialog interface, forwarding
 * show and dismiss calls to it.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

class XieNetLoadingDialog(activity: Activity) : ILoadingDialog {
    private val dialog = LoadDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }

}
