/*
 * Shows a fixed list of ReplyFeedback entries in a RecyclerView. onCreateViewHolder inflates one
 * data-binding row per holder, and onBindViewHolder hands the item to that binding and writes its
 * createTime into the reply-time label.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.ReplyFeedback
import cn.melbevel.netdebugger.databinding.ReplyFeedbackItemBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list is used as passed in and is never modified here, so the item count is simply its size.
 */
class ReplyFeedbackAdapter(private val list: List<ReplyFeedback>) : RecyclerView.Adapter<ReplyFeedbackAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.item = item
        // A formatter is built on each bind; the English locale keeps the digits and separators of
        // the yyyy-MM-dd HH:mm pattern the same whatever the device locale is.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        val timeStr = format.format(item.createTime!!)
        holder.binding.tvReplyTime.text = "回复时间：${timeStr}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ReplyFeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ReplyFeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)
}
