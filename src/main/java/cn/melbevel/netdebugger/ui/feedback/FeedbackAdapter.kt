/*
 * Binds each Feedback to a row with its creation time formatted as yyyy-MM-dd HH:mm and, when
 * replies exist, a nested list drawn by ReplyFeedbackAdapter. The list is fixed at construction,
 * so showing new data takes a new adapter, as MyFeedbackActivity does.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.melbevel.netdebugger.databinding.FeedbackItemBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 反馈
 */
class FeedbackAdapter(private val list: List<Feedback>) :
    RecyclerView.Adapter<FeedbackAdapter.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feedback = list[position]
        holder.binding.item = feedback
        // A new formatter is built on each bind; !! throws if createTime is null, and
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        val createTime = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(
            feedback.createTime!!
        )
        holder.binding.tvTime.text = "反馈时间：$createTime"
        // Items without replies clear the nested list.
        if (!feedback.replies.isNullOrEmpty()) {
            // A recycled holder is rebound to this item's replies.
            holder.binding.rvReplies.layoutManager = LinearLayoutManager(holder.binding.root.context)
            // A fresh layout manager and nested adapter are created on every bind.
            holder.binding.rvReplies.adapter = ReplyFeedbackAdapter(feedback.replies!!)
        } else {
            holder.binding.rvReplies.adapter = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            FeedbackItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Exposes the inflated binding so onBindViewHolder can set its fields directly.
     */
    class ViewHolder(val binding: FeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)
}
