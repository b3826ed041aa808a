/*
 * Shows checkable items as rows, each with text, a radio button and a divider. createView keeps
 * the row's views and onBind copies the item's text and checked flag into them. Nothing here
 * changes isChecked, so the radio button only reflects the item's current state.
 */
package cn.galrarex.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseListViewHolder
import cn.galrarex.netdebugger.R

import cn.wandersnail.commons.base.interfaces.IText

class XieNetSingleChoiceListAdapter<T : IText>(context: Context, list: List<CheckableItem<T>>) : BaseListAdapter<CheckableItem<T>>(context, list) {
    override fun createViewHolder(position: Int): BaseListViewHolder<CheckableItem<T>> {
        return object : BaseListViewHolder<CheckableItem<T>>() {
            private var tvValue: TextView? = null
            private var rbSelect: RadioButton? = null
            private var divider: View? = null
            override fun onBind(item: CheckableItem<T>, position: Int) {
                // A null data value leaves the row's text empty.
                tvValue?.text = item.data?.text
                rbSelect?.isChecked = item.isChecked
                // The divider is hidden on the last row only; INVISIBLE keeps its space. With
                // count 3, rows 0 and 1 show it and row 2 does not.
                divider?.visibility = if (position == count - 1) View.INVISIBLE else View.VISIBLE
            }

            override fun createView(): View {
                val view = View.inflate(context, R.layout.choice_item, null)
                tvValue = view.findViewById(R.id.tvValue)
                rbSelect = view.findViewById(R.id.rbSelect)
                divider = view.findViewById(R.id.divider)
                return view
            }
        }
    }
}
