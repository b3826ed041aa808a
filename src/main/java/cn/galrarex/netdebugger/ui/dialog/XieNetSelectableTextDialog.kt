/*
 * Shows text in a selectable TextView inside an AlertDialog, with a button that swaps in a version
 * without timestamps. Each show call stores the alternate string, which the negative button reads
 * when tapped.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.galrarex.netdebugger.R

class XieNetSelectableTextDialog(activity: Activity) {
    private val tv: TextView
    private var noTimestamp = ""

    /**
     * Must stay above the dialog property: Kotlin runs initializers in declaration order, so tv
     * exists before setView(tv) runs.
     */
    init {
        tv = TextView(activity)
        tv.setTextIsSelectable(true)
        tv.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        // With p as 8dp in pixels, the padding is 16dp left, 8dp top, 8dp right and 0 bottom.
        val p = UiUtils.dpToPx(8f)
        tv.setPadding(p * 2, p, p, 0)
    }
    private val dialog:AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.long_press_to_select_text)
        .setView(tv)
        .setPositiveButton(R.string.close, null)
        .setNegativeButton("去掉时间戳") { di, _ ->
            tv.text = noTimestamp
            // 按钮点击后对话框会关闭，延迟重新显示
            tv.postDelayed({
                (di as AlertDialog).show()
            }, 100)
        }
        .create()
    fun show(text:String, noTimestamp:String){
        tv.text = text
        // Overwritten on every call, so the button always uses the alternate text that belongs to
        // the latest text.
        this.noTimestamp = noTimestamp
        dialog.show()
    }
}
