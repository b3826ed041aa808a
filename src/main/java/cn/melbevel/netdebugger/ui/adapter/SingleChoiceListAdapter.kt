/*
 * List adapter for choosing one value: each row shows an item's text and a radio button that
 * mirrors the item's checked flag. The adapter only displays that state and changes no checked
 * flag itself, so whoever owns the list must update the flags and refresh it.
 */
package cn.melbevel.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.galrarex.netdebugger.R

class SingleChoiceListAdapter<T: IText>(context: Context, list: List<CheckableItem<T>>): BaseListAdapter<CheckableItem<T>>(context, list) {
    override fun createViewHolder(position: Int): BaseViewHolder<CheckableItem<T>> {
        return object : BaseViewHolder<CheckableItem<T>>() {
            private var tvValue: TextView? = null
            private var rbSelect: RadioButton? = null
            private var divider: View? = null


            override fun createView(): View {
                val view = View.inflate(context, R.layout.choice_item, null)
                tvValue = view.findViewById(R.id.tvValue)
                rbSelect = view.findViewById(R.id.rbSelect)
                divider = view.findViewById(R.id.divider)
                return view
            }

            override fun onBind(item: CheckableItem<T>, position: Int) {
                // A null data leaves the row's text empty.
                tvValue?.text = item.data?.text
                rbSelect?.isChecked = item.isChecked()
                // Hides the divider only under the last row; with 3 items, position 2 gets
                // INVISIBLE, which keeps its row the same height as the others.
                divider?.visibility = if (position == getCount() - 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
