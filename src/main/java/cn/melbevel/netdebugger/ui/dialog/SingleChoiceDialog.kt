/*
 * Shows checkable items in a dialog with an optional title and divider. Clicks are only forwarded
 * to the listener set through setOnItemClickListener, and the mark moves only when check is
 * called. Each title change recomputes the size: 44dp per item plus 50dp when a title is shown,
 * capped at 70% of screen height, at 80% of screen width.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.ui.adapter.SingleChoiceListAdapter

class SingleChoiceDialog<T : IText>(activity: Activity, list: List<CheckableItem<T>>) :
    BaseDialog<SingleChoiceDialog<T>>(activity, R.layout.dialog_single_choice) {

    /**
     * These are all assigned in init, so the later !! reads do not see null.
     */
    private var adapter: SingleChoiceListAdapter<T>? = null
    private var lv: ListView? = null
    private var tvTitle: TextView? = null
    private var divider: View? = null

    init {
        adapter = SingleChoiceListAdapter(activity, list)
        lv = view.findViewById<ListView>(R.id.lv)
        tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        divider = view.findViewById<View>(R.id.divider)
        lv!!.adapter = adapter
        // Starting with an empty title hides the header and sets the first size from the item
        // count.
        setTitle("")
    }

    /**
     * 选中第[index]项
     */
    fun check(index: Int) {
        // Only the item at index ends up checked; an index outside the list unchecks every item.
        adapter?.items?.forEachIndexed { i, item ->
            item.isChecked = index == i
        }
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        lv!!.onItemClickListener = listener
    }

    /**
     * 设置标题，若标题为空则不显示标题和分隔线
     */
    fun setTitle(text: CharSequence) {
        tvTitle?.text = text
        // The decision reads the text the view now holds, so an empty string hides both title and
        // divider.
        val hasTitleText = !tvTitle?.text.isNullOrEmpty()
        if (hasTitleText) {
            divider?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
        updateSize()
    }

    /**
     * 设置标题，若标题为空则不显示标题和分隔线
     */
    fun setTitle(resId: Int) {
        tvTitle?.setText(resId)
        // An empty string resource hides the header the same way as the CharSequence overload.
        val hasTitleText = !tvTitle?.text.isNullOrEmpty()
        if (hasTitleText) {
            divider?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
        updateSize()
    }

    fun updateSize() {
        // Example: 5 items with a title give 5×44dp + 50dp = 270dp, and 220dp without a title.
        val itemSize = UiUtils.dp2px(44f)
        val hasTitleText = !tvTitle?.text.isNullOrEmpty()
        val finalSize = if (hasTitleText) {
            itemSize * adapter!!.count + UiUtils.dp2px(50f)
        } else {
            itemSize * adapter!!.count
        }
        val maxHeight = (UiUtils.getDisplayScreenHeight() * 0.7f).toInt()
        // Long lists are clamped to 70% of screen height.
        val height = if (finalSize > maxHeight) maxHeight else finalSize
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), height)
    }
}
