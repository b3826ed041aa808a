/*
 * Shows a dialog where the user types a new value or picks a saved write history, converts the
 * chosen text to bytes and passes them to the callback. The list always starts with the new-value
 * item, and onHistoryChange rebuilds the history items after it. The checked flag on the items
 * decides which value the OK button converts. The radio group sets the encoding for the typed
 * value and re-binds the rows, and text watchers copy whatever is typed into newValue.
 */
package cn.galrarex.netdebugger.ui.comm

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.data.local.entity.WriteHistory
import cn.galrarex.netdebugger.databinding.WriteDialogBinding
import cn.galrarex.netdebugger.databinding.WriteHistoryItemBinding
import cn.galrarex.netdebugger.databinding.WriteItemBinding
import cn.galrarex.netdebugger.entity.WriteData
import java.nio.charset.Charset

/**
 * 用于通信的写入框界面
 */
class WriteDialog(
    activity: Activity,
    viewModel: BaseConnectionViewModel,
    callback: (WriteData) -> Unit,
    val binding: WriteDialogBinding = WriteDialogBinding.inflate(
        LayoutInflater.from(activity),
        null,
        false
    )
) : BaseDialog<WriteDialog>(activity, binding.root) {
    /**
     * Index 0 is always the new-value item; onHistoryChange reads list[0], so it must be added
     * before the first history load.
     */
    private val list = arrayListOf<Item>()
    /**
     * Last text from either edit field, because both watchers write here.
     */
    private var newValue = ""
    /**
     * Applies only to the typed value, since history items carry their own encoding.
     */
    private var encoding = "hex"

    // 相等性只比较 newValue 和 data，不比较 checked
    class Item(val newValue: Boolean, var data: WriteHistory?, var checked: Boolean) {
        /**
         * Ignoring checked lets the click handlers find a row by comparing with the bound item
         * after its flag has flipped; two equal histories would both become checked.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            return newValue == other.newValue && data == other.data
        }

        /**
         * Built from the same two fields as equals, so checked never affects the hash.
         */
        override fun hashCode(): Int {
            return newValue.hashCode() * 31 + (data?.hashCode() ?: 0)
        }
    }
    private class NewItemViewHolder(val itemBinding: WriteItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
    private class HistoryItemViewHolder(val itemBinding: WriteHistoryItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    init {
        /**
         * The new-value row starts out checked.
         */
        list.add(Item(true, null, true))
        setSize((UiUtils.getScreenWidth() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = WriteAdapter()
        /**
         * Loads the histories once here; later changes arrive only through outside calls to
         * onHistoryChange.
         */
        onHistoryChange(viewModel.writeHistories.value)

        binding.cancelText.setOnClickListener {
            dismiss()
        }
        binding.okText.setOnClickListener {
            // If no item is checked, OK does nothing.
            val item = list.find { it.checked } ?: return@setOnClickListener
            val encoding: String
            val valueStr: String
            if (item.newValue) {
                encoding = this.encoding
                valueStr = this.newValue
            } else {
                // A history item uses its stored encoding and value and ignores the radio group.
                encoding = item.data!!.encoding
                valueStr = item.data!!.value
            }
            if (valueStr.isEmpty()) {
                ToastUtils.showShort("写入内容不能为空")
                return@setOnClickListener
            }
            val content: ByteArray
            if (encoding == "hex") {
                // 先去掉空格
                var hexStr = valueStr.replace(" ", "")
                // 16进制字符串必须为偶数长度，不然转换为byte时会出现异常
                if (hexStr.length % 2 != 0) {
                    // Odd length gets a leading zero, so "ABC" becomes "0ABC" and then bytes 0x0A
                    // and 0xBC.
                    hexStr = "0$hexStr"
                }
                // Each pair of characters becomes one byte, so "FF" parses to 255 and toByte gives
                // -1.
                content = ByteArray(hexStr.length / 2).apply {
                    for (i in indices) {
                        val index = i * 2
                        set(i, hexStr.substring(index, index + 2).toInt(16).toByte())
                    }
                }
            } else {
                // Other encodings are charset names from the radio group, such as "us-ascii" or
                // "utf-8".
                content = valueStr.toByteArray(Charset.forName(encoding))
            }
            // The dialog is not dismissed here, so it stays open after sending.
            callback.invoke(WriteData(encoding, content))
        }
        /**
         * Reads the buttons' states instead of the listener arguments; if none is checked,
         * encoding stays unchanged.
         */
        binding.encodingGroup.setOnCheckedChangeListener { _, _ ->
            if (binding.hexButton.isChecked) {
                encoding = "hex"
            } else if (binding.asciiButton.isChecked) {
                encoding = "us-ascii"
            } else if (binding.utf8Button.isChecked) {
                encoding = "utf-8"
            }
            // Re-binds the rows so the new-value row switches between the hex and text field.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Keeps the selection across reloads: a history equal to the previously checked one stays
     * checked, otherwise the new-value row is checked. For example, if the checked history is
     * deleted, the new-value row becomes checked again.
     */
    fun onHistoryChange(list: List<WriteHistory>?) {
        val newValueItem = this.list[0]
        val checkedItem = this.list.find { it.checked }
        this.list.clear()
        this.list.add(newValueItem)
        var hasChecked = false
        list?.forEach { data ->
            val checked = checkedItem != null && checkedItem != newValueItem && checkedItem.data == data
            this.list.add(Item(false, data, checked))
            if (checked) {
                hasChecked = true
            }
        }
        if (!hasChecked) {
            // Only ever sets the flag; when a history was checked, the click handler had already
            // cleared this one.
            newValueItem.checked = true
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    inner class WriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItemViewType(position: Int): Int {
            // Type 0 is the new-value row and type 1 a history row, matching onCreateViewHolder.
            return if (list[position].newValue) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            if (holder is NewItemViewHolder) {
                // The check box is shown only when there are histories to choose between.
                holder.itemBinding.chkVisible = list.size > 1
                holder.itemBinding.item = item
                // INVISIBLE rather than GONE, so both fields keep their space.
                holder.itemBinding.hexEdit.visibility = if (encoding == "hex") View.VISIBLE else View.INVISIBLE
                holder.itemBinding.asciiEdit.visibility = if (encoding == "hex") View.INVISIBLE else View.VISIBLE
                holder.itemBinding.executePendingBindings()
            } else if (holder is HistoryItemViewHolder) {
                holder.itemBinding.item = item
                // Encodings other than the three known ones show "未知".
                holder.itemBinding.encodingText.text = when(item.data?.encoding) {
                    "us-ascii" -> "ASCII"
                    "hex" -> "HEX"
                    "utf-8" -> "UTF8"
                    else -> "未知"
                }
                holder.itemBinding.executePendingBindings()
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val binding = WriteItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                binding.iconView.setOnClickListener {
                    // Reads binding.item when clicked, so a recycled holder checks whichever item
                    // it currently shows and unchecks the others.
                    list.forEach { it.checked = binding.item == it }
                    notifyDataSetChanged()
                }
                binding.hexEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // Both fields write the same newValue, so the last edit wins regardless of
                        // encoding.
                        newValue = s?.toString() ?: ""
                    }
                })
                binding.asciiEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        newValue = s?.toString() ?: ""
                    }
                })
                NewItemViewHolder(binding)
            } else {
                val binding = WriteHistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                // Same selection logic as the new-value icon: a tap checks this history and
                // unchecks the others.
                binding.root.setOnClickListener {
                    list.forEach { it.checked = binding.item == it }
                    notifyDataSetChanged()
                }
                HistoryItemViewHolder(binding)
            }
        }
    }
}
