/*
 * Renders the replies under one feedback entry. Each row binds the reply object to its layout and
 * writes its formatted reply time. The list is fixed once the adapter is built, and the feedback
 * adapter creates a new one for each entry it binds that has replies.
 */
package cn.galrarex.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.internal.api.entity.resp.ReplyFeedback
import cn.galrarex.netdebugger.databinding.ReplyFeedbackItemBinding

import java.text.SimpleDateFormat
import java.util.Locale

class XieNetReplyFeedbackAdapter(private val list: List<ReplyFeedback>) : RecyclerView.Adapter<XieNetReplyFeedbackAdapter.ViewHolder>() {
    
    class ViewHolder(val binding: ReplyFeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun getItemCount(): Int = list.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ReplyFeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feedback = list[position]
        holder.binding.item = feedback
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        // This throws if a reply has no creation time; the format uses minute precision on a
        // 24-hour clock.
        val date = sdf.format(feedback.createTime!!)
        holder.binding.tvTime.text = "回复时间：" + date
    }
}
