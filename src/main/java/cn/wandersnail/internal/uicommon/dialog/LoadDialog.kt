/*
 * Builds a square, non-cancelable loading dialog from load_dialog. Its message view stays hidden
 * until one of the setText overloads shows it, and hideText hides it again.
 */
package cn.wandersnail.internal.uicommon.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.wandersnail.commons.util.DensityUtils
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.widget.dialog.BaseDialog

class LoadDialog(activity: Activity) : BaseDialog<LoadDialog>(activity, R.layout.load_dialog) {
    private val tvMsg: TextView = view.findViewById(R.id.tvMsg)

    init {
        // Converts 100 dp to pixels and uses that value for both width and height.
        val size = DensityUtils.dp2px(100f)
        setSize(size, size)
        // A dim amount of zero leaves the screen behind the dialog unshaded.
        setDimAmount(0f)
        setCancelable(false)
        hideText()
    }
    
    fun hideText() {
        tvMsg.visibility = View.GONE
    }
    
    fun setText(resId: Int) {
        tvMsg.setText(resId)
        tvMsg.visibility = View.VISIBLE
    }
    
    fun setText(text: CharSequence) {
        tvMsg.text = text
        tvMsg.visibility = View.VISIBLE
    }
}
