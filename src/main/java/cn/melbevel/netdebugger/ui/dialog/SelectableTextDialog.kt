/*
 * Shows text in a selectable TextView inside an AlertDialog, with a close button and a button that
 * replaces the text with the timestamp-free version passed to show.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.galrarex.netdebugger.R

class SelectableTextDialog(activity: Activity) {
    private val tv: TextView
    private val dialog: AlertDialog
    private var noTimestamp: String = ""

    init {
        tv = TextView(activity)
        tv.apply {
            setTextIsSelectable(true)
            setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            val padding = UiUtils.dp2px(8f)
            // Left padding is twice the 8dp used at the top and right; bottom padding is zero.
            setPadding(padding * 2, padding, padding, 0)
        }
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.long_press_to_select_text)
            .setView(tv)
            .setPositiveButton(R.string.close, null)
            .setNegativeButton("去掉时间戳") { dialogInterface, _ ->
                tv.text = noTimestamp
                // 点击按钮后对话框会关闭，延迟后重新显示
                tv.postDelayed({
                    // The interface handed to the listener is the dialog built below, so the cast
                    // reopens the same dialog, and tv keeps the swapped text.
                    val dlg = dialogInterface as AlertDialog
                    dlg.show()
                }, 100)
            }.create()

    }

    /**
     * Each call replaces both texts, so a timestamp removal from an earlier showing is undone.
     */
    fun show(text: String, noTimestamp: String) {
        this.tv.text = text
        this.noTimestamp = noTimestamp
        this.dialog.show()
    }
}
