/*
 * Shows a dialog for choosing what to send: a RecyclerView lists an editable new-value row first,
 * then one row per write history entry. Clicking a row's check box or a history row checks every
 * row equal to it and unchecks the rest, while typing in the new row updates newValue. The write
 * button passes the first checked row's text (newValue for the new row, data for a history row) to
 * callback and refuses empty text; it does not dismiss the dialog. onHistoryChange rebuilds the
 * history rows, keeps a history selection whose text is still present, and otherwise falls back to
 * the new-value row.
 */
package cn.galrarex.netdebugger.ui.comm

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory
import cn.galrarex.netdebugger.databinding.WriteDialogBinding
import cn.galrarex.netdebugger.databinding.WriteHistoryItemBinding
import cn.galrarex.netdebugger.databinding.WriteItemBinding

/**
 * 描述：输入弹窗。
 */
class XieNetWriteDialog(
    activity: Activity, writeHistories: List<XieNetWriteHistory>?, callback: (original: String) -> Unit,
    val binding: WriteDialogBinding = WriteDialogBinding.inflate(LayoutInflater.from(activity), null, false),
) : BaseDialog<XieNetWriteDialog>(activity, binding.root) {
    /**
     * Text typed into the new-value row, kept here because that row's Item.data stays empty.
     */
    private var newValue = ""
    /**
     * Index 0 is always the new-value row; onHistoryChange and the write button rely on that.
     */
    private var list = mutableListOf<Item>()

    init {
        // Starts checked so there is a selection even when history is empty.
        list.add(Item(true, "", true))
        newValue = ""
        // 90% of screen width, e.g. 1080 px gives 972.
        val width = (UiUtils.getDisplayScreenWidth() * 0.9).toInt()
        setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.list.adapter = WriteAdapter()
        // Fills the history rows; the adapter must already be set so the notify inside reaches it.
        onHistoryChange(writeHistories)

        binding.cancel.setOnClickListener { dismiss() }
        binding.write.setOnClickListener {
            list.firstOrNull { it.checked }?.let {
                // For the new row the text comes from newValue, since its data stays "".
                val content = if (it.newValue) newValue else it.data
                if (content.isEmpty()) {
                    ToastUtils.showShort("写入内容不能为空")
                    return@setOnClickListener
                }
                callback(content)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onHistoryChange(writeHistories: List<XieNetWriteHistory>?) {
        // The new-value row object is reused, so its checked flag survives the rebuild.
        val newItem = list[0]
        // Captured before clear() so the old selection can be matched against the new history.
        val checkedItem = list.firstOrNull { it.checked }
        list.clear()
        list.add(newItem)
        var checked = false
        writeHistories?.forEach {
            // A history selection carries over only by equal text, e.g. "01 02" checked and still
            // present in the new history stays checked; every matching entry is checked.
            val isSelected = checkedItem != null && checkedItem != newItem && checkedItem.data == it.data
            list.add(Item(false, it.data, isSelected))
            if (isSelected) {
                checked = true
            }
        }
        // Runs when nothing matched, including when the new row was already checked or history is
        // null.
        if (!checked) {
            newItem.checked = true
        }
        binding.list.adapter?.notifyDataSetChanged()
    }

    inner class WriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Type 0 is the new-value row, type 1 a history row, matching onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return if (list[position].newValue) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            when (holder) {
                is NewItemViewHolder -> {
                    // The new row's check box is shown only when there are history rows to choose
                    // between.
                    holder.itemBinding.chkVisible = list.size > 1
                    holder.itemBinding.item = item
                }

                is HistoryItemViewHolder -> holder.itemBinding.item = item
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val itemBinding = WriteItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                    itemBinding.chk.setOnClickListener {
                        // Uses Item.equals, which compares newValue and data, so history rows with
                        // the same text are checked together.
                        list.forEach { it.checked = itemBinding.item == it }
                        notifyDataSetChanged()
                    }
                    itemBinding.etValue.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            // Updated on every edit, so the write button sees the latest text
                            // without reading the view.
                            newValue = s?.toString() ?: ""
                        }
                    })
                    NewItemViewHolder(itemBinding)
                }

                else -> {
                    val itemBinding = WriteHistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                    itemBinding.root.setOnClickListener {
                        // Same selection rule as the new row's check box: the clicked row and any
                        // row equal to it become checked.
                        list.forEach { it.checked = itemBinding.item == it }
                        notifyDataSetChanged()
                    }
                    HistoryItemViewHolder(itemBinding)
                }
            }
        }
    }

    private inner class HistoryItemViewHolder(val itemBinding: WriteHistoryItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
    private inner class NewItemViewHolder(val itemBinding: WriteItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
    /**
     * Equality ignores checked, so toggling selection never changes which rows match each other.
     */
    class Item(val newValue: Boolean, var data: String, var checked: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (newValue != other.newValue) return false
            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            var result = newValue.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }
    }
}
