/*
 * Shows a list of checkable items in a ListView inside a dialog with an optional title bar, and
 * sizes the dialog from the item count. The constructor attaches the adapter and calls setTitle
 * with an empty title, so the title starts hidden and a size is set at once. Both setTitle
 * overloads toggle the title and divider together and then call updateSize, so the height follows
 * whether a title is shown. check marks one index and refreshes the list, and click handling is
 * left to the caller through setOnItemClickListener.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.ui.adapter.XieNetSingleChoiceListAdapter

import cn.wandersnail.commons.base.interfaces.IText

/**
 * 单选对话框
 */
class XieNetSingleChoiceDialog<T : IText>(activity: Activity, list: List<cn.wandersnail.commons.base.entity.CheckableItem<T>>) :
    BaseDialog<XieNetSingleChoiceDialog<T>>(activity, R.layout.dialog_single_choice) {

    private var adapter: XieNetSingleChoiceListAdapter<T>? = XieNetSingleChoiceListAdapter(activity, list)
    private var lv: ListView? = view.findViewById(R.id.lv)
    private var tvTitle: TextView? = view.findViewById(R.id.tvTitle)
    private var divider: View? = view.findViewById(R.id.divider)

    init {
        lv!!.adapter = adapter
        // An empty title hides the title and divider and runs updateSize, so the dialog has a size
        // even if no title is ever set.
        setTitle("")
    }

    /**
     * 勾选指定索引的项
     *
     * @param index 列表索引
     */
    fun check(index: Int) {
        // Each item is checked only when its position equals index, so an index outside the list
        // leaves every item unchecked.
        adapter?.items?.forEachIndexed { i, item -> item.setChecked(index == i) }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The listener goes straight to the ListView; the dialog does not check the clicked item
     * itself, so the caller has to call check.
     */
    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        lv!!.setOnItemClickListener(listener)
    }

    /**
     * Visibility is decided from the text after the resource is loaded, so a resource that
     * resolves to empty text hides the title.
     */
    fun setTitle(resId: Int) {
        tvTitle?.setText(resId)
        if (tvTitle?.text?.isNotEmpty() == true) {
            divider?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
        updateSize()
    }

    /**
     * Height uses the adapter count at the time of the call; only the title setters call it here.
     */
    fun updateSize() {
        val itemHeight = UiUtils.dp2px(44f)
        // With 5 items the list needs 5 × 44 = 220 in dp2px units, plus 50 when a title is shown,
        // giving 270.
        val listHeight: Int = if (tvTitle?.text?.isNotEmpty() == true) {
            //有标题时，需要的高度是==列表项 * 列表项高度 + 标题栏高度(50dp)
            itemHeight * adapter!!.count + UiUtils.dp2px(50f)
        } else {
            itemHeight * adapter!!.count
        }
        val maxHeight = (UiUtils.getScreenHeight() * 0.7f).toInt()
        //对话框高度最大为屏幕高度的70%
        val height: Int = if (listHeight > maxHeight) maxHeight else listHeight
        //宽度默认为屏幕宽度的80%
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), height)
    }

    fun setTitle(text: CharSequence) {
        tvTitle?.text = text
        if (tvTitle?.text?.isNotEmpty() == true) {
            divider?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
        updateSize()
    }

}
