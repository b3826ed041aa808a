/*
 * Shows timestamped, colored log lines in a list. Each row's view holder inflates its layout once
 * in createView and keeps the two text views, which onBind then fills from an Item. addAll and
 * clear change the backing list while holding the adapter's lock, then ask the list to redraw.
 */
package cn.galrarex.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseListViewHolder
import cn.galrarex.netdebugger.R

import java.text.SimpleDateFormat
import java.util.Locale

class XieNetRealtimeLogListAdapter(context: Context) : BaseListAdapter<XieNetRealtimeLogListAdapter.Item>(context) {
    data class Item(val time: Long, val content: String, val color: Int);
    override fun createViewHolder(position: Int): BaseListViewHolder<Item> {
        return object : BaseListViewHolder<Item>() {
            private var tvTime: TextView? = null
            private var tvContent: TextView? = null
            override fun onBind(item: Item, position: Int) {
                // The time is shown as hours, minutes, seconds and milliseconds followed by ">",
                // for example 13:05:09.042>.
                tvTime?.text =
                    SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time) + ">"
                tvContent?.setTextColor(item.color)
                tvContent?.text = item.content
            }

            override fun createView(): View {
                val view = View.inflate(context, R.layout.log_detail_item, null)
                tvTime = view.findViewById(R.id.tvTime)
                tvContent = view.findViewById(R.id.tvContent)
                return view
            }
        }
    }

    fun addAll(collection: Collection<Item>) {
        // Only the list change is done under the adapter's lock; the redraw runs after the lock is
        // released.
        synchronized(this) { getItems().addAll(collection) }
        notifyDataSetChanged()
    }

    /**
     * With needRefreshUI false the list is emptied without a redraw, so old rows stay on screen
     * until the next notify.
     */
    fun clear(needRefreshUI: Boolean) {
        synchronized(this) { getItems().clear() }
        if (needRefreshUI) {
            notifyDataSetChanged()
        }
    }
}
