/*
 * Shows the invite award records held by the view model in a vertical RecyclerView. The adapter
 * reads the records LiveData directly on every count and bind, so it keeps no list of its own.
 * Each change to records triggers a full notifyDataSetChanged refresh.
 */
package cn.galrarex.netdebugger.ui.invite

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.databinding.InviteAwardItemBinding
import cn.galrarex.netdebugger.databinding.InviteAwardRecordActivityBinding
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import java.text.SimpleDateFormat
import java.util.Locale

class InviteAwardRecordActivity : BaseBindingActivity<InviteAwardRecordViewModel, InviteAwardRecordActivityBinding>() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = Adapter()
        viewModel.records.observe(this) { binding.recyclerView.adapter?.notifyDataSetChanged() }
    }

    override fun getViewModelClass(): Class<InviteAwardRecordViewModel> {
        return InviteAwardRecordViewModel::class.java
    }

    override fun getViewBindingClass(): Class<InviteAwardRecordActivityBinding> {
        return InviteAwardRecordActivityBinding::class.java
    }

    private class ViewHolder(val itemBinding: InviteAwardItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Built once per adapter rather than on every bind. The English locale keeps this numeric
         * pattern's output independent of the device locale.
         */
        private val dataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The !! holds because the view model starts records as an empty list and only ever
            // assigns non-null lists. Position is always below getItemCount.
            val item = viewModel.records.value!![position]
            holder.itemBinding.item = item
            holder.itemBinding.tvTime.text = dataFormat.format(item.time)
            // Reason codes 1, 2 and 3 map to registration, sign-in and payment labels. Any other
            // code, such as 0 or 4, shows the generic "other" label.
            holder.itemBinding.tvReason.text = when(item.reason) {
                1 -> "注册"
                2 -> "签到"
                3 -> "付费"
                else -> "其他"
            }
            // Shown as a gain: a plus sign, then the days value as its toString renders it, then
            // the day suffix.
            holder.itemBinding.tvDays.text = "+" + item.days + "天"
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(InviteAwardItemBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            // Falls back to zero if records ever holds null.
            return viewModel.records.value?.size ?: 0
        }
    }
}
