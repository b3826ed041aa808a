/*
 * Shows a bottom-anchored list of text choices. Each choice is a fixed 44 dp row, and the dialog
 * height is computed from the number of rows. A tap forwards the position to the caller's listener
 * and then closes the dialog. Showing and dismissing report page start and end to analytics under
 * a fixed page name.
 */
package cn.melbevel.netdebugger.ui.dialog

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

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.galrarex.netdebugger.R

import com.umeng.analytics.MobclickAgent

class BottomChoiceDialog(
    activity: Activity,
    items: List<String>, listener: AdapterView.OnItemClickListener
) : BaseDialog<BottomChoiceDialog>(activity, R.layout.listview) {
    init {
        // The height matches the 44 dp rows built by Adapter; with 3 items at 2x density this is
        // 88 * 3 = 264 px.
        val size = UiUtils.dp2px(44f) * items.size
        // One extra pixel per item is added, so the 3-item example becomes 267 px, while the width
        // fills the screen.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, size + items.size)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        // Converting 0 dp gives zero padding, so the list sits flush with the dialog's left, right
        // and bottom edges.
        val padding = UiUtils.dp2px(0f)
        setPadding(padding, 0, padding, padding)
        val lv = view.findViewById<ListView>(R.id.lv)
        // The caller's listener runs first, while the dialog is still showing, and only then is
        // the dialog dismissed.
        lv.setOnItemClickListener { parent, view, position, id ->
            listener.onItemClick(parent, view, position, id)
            dismiss()
        }
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(6f))
        // Zeroing both bottom corners leaves only the top corners rounded by 6 dp, which suits a
        // sheet resting on the screen bottom.
        builder.roundRightBottom(0f, 0f)
        builder.roundLeftBottom(0f, 0f)
        view.background = builder.build()
        lv.adapter = Adapter(context, items)
    }

    override fun onDismiss() {
        MobclickAgent.onPageEnd("BottomChoiceDialog")
    }

    override fun onShow() {
        MobclickAgent.onPageStart("BottomChoiceDialog")
    }

    private class Adapter(
        context: Context,
        list: List<String>
    ) : BaseListAdapter<String>(context, list) {
        override fun createViewHolder(position: Int): BaseViewHolder<String> {
            return object : BaseViewHolder<String>() {
                private var tv: TextView? = null
                override fun createView(): View {
                    tv = TextView(context)
                    // Row height is fixed at 44 dp here, so changing it also means changing the
                    // height calculation in init.
                    tv!!.minHeight = UiUtils.dp2px(44f)
                    tv!!.layoutParams = AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp2px(44f)
                    )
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
