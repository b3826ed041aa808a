/*
 * Shows realtime log entries in a list, each row a timestamp followed by colored text.
 * ConnectionActivity refills it on each refresh by calling clear(false) then addAll, so the list
 * is told of the change only once; both methods lock the adapter while they change items.
 */
package cn.melbevel.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.galrarex.netdebugger.R
import java.text.SimpleDateFormat
import java.util.Locale

class RealtimeLogListAdapter(context: Context):BaseListAdapter<RealtimeLogListAdapter.Item>(context) {

    /**
     * One log line: time is epoch milliseconds and color is the text color applied to content.
     */
    data class Item(val time: Long, val content: String, val color: Int)

    override fun createViewHolder(position: Int): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>() {
            private var tvTime: TextView? = null
            private var tvContent: TextView? = null

            override fun createView(): View {
                val view = View.inflate(context, R.layout.log_detail_item, null)
                tvTime = view.findViewById(R.id.tvTime)
                tvContent = view.findViewById(R.id.tvContent)
                return view
            }

            override fun onBind(item: Item, position: Int) {
                // Renders the time as, for example, 14:03:07.125> and the English locale keeps the
                // digits Latin whatever the device locale is.
                tvTime?.text = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time) + ">"
                tvContent?.setTextColor(item.color)
                tvContent?.text = item.content
            }
        }
    }

    fun addAll(collection: Collection<Item>) {
        synchronized(this) {
            items.addAll(collection)
        }
        notifyDataSetChanged()
    }

    fun clear(notify: Boolean) {
        synchronized(this) { items.clear() }
        if (notify) {
            notifyDataSetChanged()
        }
    }
}
