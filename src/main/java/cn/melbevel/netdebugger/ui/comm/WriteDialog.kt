/*
 * Shows a dialog where the user picks a value to write, either by typing into a fixed first row or
 * by choosing an entry from a write history. The dialog keeps a list of Item rows whose first
 * element is always the typed-value row. onHistoryChange rebuilds the history rows after it and
 * tries to keep the current selection. Tapping a row makes it the checked row, and OK passes the
 * checked row's text, or the typed text, to the callback unless that text is empty.
 */
package cn.melbevel.netdebugger.ui.comm

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.data.local.entity.WriteHistory
import cn.melbevel.netdebugger.databinding.WriteDialogBinding
import cn.melbevel.netdebugger.databinding.WriteHistoryItemBinding
import cn.melbevel.netdebugger.databinding.WriteItemBinding

class WriteDialog(
    activity: Activity,
    list: List<WriteHistory>?,
    callback: (String) -> Unit,
    val binding: WriteDialogBinding = WriteDialogBinding.inflate(LayoutInflater.from(activity), null, false)
) : BaseDialog<WriteDialog>(activity, binding.root) {
    /**
     * Index 0 is the typed-value row, and onHistoryChange reads list[0] on the assumption that it
     * is there.
     */
    private val list = ArrayList<Item>().apply {
        add(Item(true, "", true))
    }
    /**
     * Holds the latest text from the edit field and is read only when the typed-value row is
     * checked, because that row's data stays empty.
     */
    private var newValue = ""

    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.adapter = WriteAdapter()
        // Runs after the adapter is attached so that the notify call inside it reaches the
        // RecyclerView.
        onHistoryChange(list)

        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnOk.setOnClickListener {
            val item = this.list.firstOrNull { it.checked }
            if (item == null) {
                return@setOnClickListener
            }
            val data = if (item.newValue) newValue else item.data
            if (data.isEmpty()) {
                ToastUtils.showShort("写入内容不能为空")
                return@setOnClickListener
            }
            // The dialog stays open here, and the callback decides what happens next.
            callback.invoke(data)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onHistoryChange(list: List<WriteHistory>?) {
        val newItem = this@WriteDialog.list[0]
        // Becomes true once a history entry takes over the previous check, which stops the
        // typed-value row from being rechecked.
        var allUnchecked = false
        // Captured before clear() so the earlier selection can be matched against the new history.
        val checked = this@WriteDialog.list.firstOrNull { it.checked }
        this@WriteDialog.list.clear()
        this@WriteDialog.list.add(newItem)
        list?.forEach {
            // Matches by text. If "AB" was checked and the new history holds "AB" twice, both rows
            // come back checked, and OK then uses the first one.
            val checkedNow = checked != null && checked != newItem && checked.data == it.data
            this@WriteDialog.list.add(Item(false, it.data, checkedNow))
            if (checkedNow) {
                allUnchecked = true
            }
        }
        // Falls back to the typed-value row when nothing matched, which includes an empty or null
        // history and the case where that row was already checked.
        if (!allUnchecked) {
            newItem.checked = true
        }
        binding.rv.adapter?.notifyDataSetChanged()
    }

    /**
     * equals and hashCode ignore checked, so rows are compared only by kind and text. A tap
     * therefore checks every history row whose text equals the tapped one.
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

    private inner class HistoryItemViewHolder(val itemBinding: WriteHistoryItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    private inner class NewItemViewHolder(val itemBinding: WriteItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    inner class WriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Type 0 is the typed-value row and type 1 is a history row.
         */
        override fun getItemViewType(position: Int) = if (list[position].newValue) 0 else 1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            if (holder is NewItemViewHolder) {
                // The check toggle is shown only when there are history rows to choose between.
                holder.itemBinding.chkVisible = list.size > 1
                holder.itemBinding.item = item
            } else if (holder is HistoryItemViewHolder) {
                holder.itemBinding.item = item
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                WriteItemBinding.inflate(LayoutInflater.from(activity), parent, false).let {
                    it.ivCheck.setOnClickListener { _ ->
                        for (item in list) {
                            // Compares each row with the item last bound to this holder, so
                            // exactly that row, plus any equal ones, ends up checked.
                            item.checked = it.item == item
                        }
                        notifyDataSetChanged()
                    }
                    it.etValue.addTextChangedListener(afterTextChanged = { editable ->
                        newValue = editable?.toString() ?: ""
                    })
                    NewItemViewHolder(it)
                }
            } else {
                WriteHistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false).let {
                    it.root.setOnClickListener { _ ->
                        for (item in list) {
                            item.checked = it.item == item
                        }
                        notifyDataSetChanged()
                    }
                    HistoryItemViewHolder(it)
                }
            }
        }

        override fun getItemCount() = list.size
    }
}
