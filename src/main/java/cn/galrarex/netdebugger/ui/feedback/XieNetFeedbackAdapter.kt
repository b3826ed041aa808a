/*
 * Shows each feedback entry with its send time and, nested inside, a second recycler view that
 * lists its replies through the reply adapter. The list is fixed at construction, so showing a
 * different list takes a new adapter.
 */
package cn.galrarex.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.galrarex.netdebugger.databinding.FeedbackItemBinding

import java.text.SimpleDateFormat
import java.util.Locale

class XieNetFeedbackAdapter(private val list: List<Feedback>) : RecyclerView.Adapter<XieNetFeedbackAdapter.ViewHolder>() {
    
    class ViewHolder(val binding: FeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun getItemCount(): Int = list.size
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feedback = list[position]
        holder.binding.item = feedback
        // The date uses minute precision on a 24-hour clock. The non-null assertion throws if an
        // entry has no creation time.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        holder.binding.timeView.text = "反馈时间：" + sdf.format(feedback.createTime!!)
        // Replies are only wired when present. A recycled holder has its reply adapter cleared
        // when this item has none.
        if (!feedback.replies.isNullOrEmpty()) {
            // The nested view gets a new layout manager on every bind that has replies, so each
            // reply adapter is set together with its own layout manager.
            holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.binding.root.context)
            holder.binding.recyclerView.adapter = XieNetReplyFeedbackAdapter(feedback.replies!!)
        } else {
            holder.binding.recyclerView.adapter = null
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(FeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
