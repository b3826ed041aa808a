/*
 * Shows payment options as a single-choice list. Each bind fills a row from its item, and a click
 * on a row marks only that row's item as checked and redraws the whole list.
 */
package cn.wandersnail.internal.uicommon.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ThemeUtil
import cn.wandersnail.internal.uicommon.BaseRecyclerAdapter
import cn.wandersnail.internal.uicommon.databinding.PayMethodItemBinding

class PayMethodRecyclerAdapter(context: Context): BaseRecyclerAdapter<PayMethodItem, PayMethodRecyclerAdapter.ViewHolder>(context) {

    class ViewHolder(val binding: PayMethodItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindData(holder: ViewHolder, position: Int, item: PayMethodItem) {
        holder.binding.item = item
        holder.binding.ivIcon.setImageResource(item.iconRes)
        holder.binding.tvMethod.visibility = if (ThemeUtil.isNightMode(holder.binding.root.context)) View.VISIBLE else View.GONE
        /**
         * Applies the bindings now, so a reused row never shows its old item for a frame.
         */
        holder.binding.executePendingBindings()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PayMethodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener {
            // binding.item is read at click time, so it is whichever item the reused row holds
            // now. Equality is structural, so two items with identical fields would both end up
            // checked.
            data.forEach {
                it.checked = it == binding.item
            }
            notifyDataSetChanged()
        }
        return ViewHolder(binding)
    }
}
