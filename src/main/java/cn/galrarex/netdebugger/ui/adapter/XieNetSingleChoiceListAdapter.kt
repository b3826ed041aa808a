package cn.galrarex.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import cn.wandersnail.commons.base.entity.b_2
import cn.wandersnail.widget.listview.a_2
import cn.galrarex.netdebugger.R

import display.TextProvider

/**
 * Single-choice list whose rows show the item's text and checked state; selection is read from
 * each item, not kept by the adapter.
 */
class XieNetSingleChoiceListAdapter<T : TextProvider>(context: Context, list: MutableList<b_2<T>>) : a_2<b_2<T>>(context, list) {
    override fun createViewHolder(position: Int): cn.wandersnail.widget.listview.b_2<b_2<T>> {
        return object : cn.wandersnail.widget.listview.b_2<b_2<T>>() {
            private var tvValue: TextView? = null
            private var rbSelect: RadioButton? = null
            private var divider: View? = null
            override fun onBind(item: b_2<T>, position: Int) {
                // A null inner value leaves the row text empty.
                tvValue?.text = item.b()?.text
                rbSelect?.isChecked = item.isChecked
                // The divider is hidden only on the last row, so no line appears below the final
                // entry; INVISIBLE keeps row heights equal.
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
