/*
 * Shows a list of strings as a full-width bottom sheet. Tapping a row forwards the click to the
 * caller's listener and then closes the dialog. The dialog height is computed from the item count
 * to match the rows. The private Adapter builds each row as a plain centered TextView of the same
 * 44dp height.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import cn.wandersnail.commons.helper.DrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseListViewHolder
import cn.galrarex.netdebugger.R

class XieNetBottomChoiceDialog(
    activity: Activity,
    items: List<String>,
    listener: AdapterView.OnItemClickListener
) : BaseDialog<XieNetBottomChoiceDialog>(activity, R.layout.listview) {
    init {
        // The height is 44dp per row plus one pixel per row. For example, 3 items at density 2
        // give 3 × 88 + 3 = 267px.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, items.size * UiUtils.dp2px(44f) + items.size)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        val padding = UiUtils.dp2px(0f)
        setPadding(padding, 0, padding, padding)
        view.findViewById<ListView>(R.id.lv).apply {
            // The caller is notified first and the dialog then closes on every tap, so the caller
            // cannot keep it open from the listener.
            onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                listener.onItemClick(parent, view, position, id)
                dismiss()
            }
            adapter = Adapter(this@XieNetBottomChoiceDialog.context, items)
        }
        // A 6dp radius is applied to all corners, then the bottom two are reset to zero, leaving
        // only the top corners rounded.
        val drawable = DrawableBuilder().apply {
            setColor(Color.WHITE)
            setCornerRadius(UiUtils.dp2pxF(6f))
            setBottomLeftCornerRadius(0f, 0f)
            setBottomRightCornerRadius(0f, 0f)
        }.build()
        view.background = drawable
    }

    private class Adapter(context: Context, list: List<String>): BaseListAdapter<String>(context, list) {
        override fun createViewHolder(type: Int): BaseListViewHolder<String> {
            return object : BaseListViewHolder<String>() {
                /**
                 * Holds the row view built in createView so onBind can set its text. onBind does
                 * nothing while this is still null.
                 */
                private var tv: TextView? = null

                override fun createView(): View {
                    tv = TextView(context)
                    tv!!.minHeight = UiUtils.dp2px(44f)
                    tv!!.layoutParams = AbsListView.LayoutParams(-1, UiUtils.dp2px(44f))
                    tv!!.gravity = Gravity.CENTER
                    tv!!.setBackgroundResource(R.drawable.list_item_bg)
                    return tv!!
                }

                override fun onBind(item: String, position: Int) {
                    tv?.text = item
                }
            }
        }

    }
}
