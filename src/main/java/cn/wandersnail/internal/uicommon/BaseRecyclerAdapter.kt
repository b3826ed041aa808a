/*
 * Base RecyclerView adapter that owns the item list and pairs each change to it with the matching
 * notify call, so callers edit data only through these methods. Subclasses supply createHolder and
 * bindData, and onBindViewHolder passes them the item at the bound position. Click and long-click
 * handlers are attached to each holder when it is created, and they look up the item by the
 * holder's layout position when the event happens.
 */
package cn.wandersnail.internal.uicommon

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 基本列表适配器
 *
 */
abstract class BaseRecyclerAdapter<T, VH: RecyclerView.ViewHolder>(protected val context: Context) : RecyclerView.Adapter<VH>() {
    /**
     * Backing list for every count and lookup; changing it directly skips the adapter
     * notifications.
     */
    protected val data: ArrayList<T> = ArrayList()
    private var itemClickListener: OnItemClickListener<T>? = null
    private var itemLongClickListener: OnItemLongClickListener<T>? = null

    /**
     * 点击监听器
     *
     */
    interface OnItemClickListener<T> {
        fun onItemClick(view: View, position: Int, `object`: T)
    }

    /**
     * 长按监听器
     *
     */
    interface OnItemLongClickListener<T> {
        fun onItemLongClick(view: View, position: Int, `object`: T)
    }

    /**
     * 获取点击监听器
     */
    fun getItemClickListener(): OnItemClickListener<T>? = itemClickListener

    /**
     * 设置点击监听器
     *
     * @param l 监听器
     */
    fun setItemClickListener(l: OnItemClickListener<T>?) {
        itemClickListener = l
    }

    /**
     * 获取长按监听器
     */
    fun getItemLongClickListener(): OnItemLongClickListener<T>? = itemLongClickListener

    /**
     * 设置长按监听器
     *
     * @param l 监听器
     */
    fun setItemLongClickListener(l: OnItemLongClickListener<T>?) {
        itemLongClickListener = l
    }

    /**
     * 插入数据
     *
     * @param index 位置索引
     * @param item 要插入的数据项
     */
    fun add(index: Int, item: T) {
        data.add(index, item)
        notifyItemInserted(index)
    }

    /**
     * 添加数据
     *
     * @param item 要添加的数据项
     */
    fun add(item: T) {
        data.add(item)
        // After the add, the new item sits at the last index; for example, 3 existing items put it
        // at 3.
        notifyItemInserted(data.size - 1)
    }

    /**
     * 删除数据项
     *
     * @param index 位置索引
     */
    fun remove(index: Int) {
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * 删除数据项
     *
     * @param item 要删除的数据项
     */
    fun remove(item: T) {
        // Only the first element equal to item is removed; no match does nothing.
        val index = data.indexOf(item)
        if (index != -1) {
            remove(index)
        }
    }

    /**
     * 获取数据项
     *
     * @param position 位置索引
     */
    fun getItem(position: Int): T = data[position]

    /**
     * 获取数据列表
     */
    fun getData(): List<T> {
        return data
    }

    /**
     * 更新数据项
     *
     * @param item 要更新的数据项
     */
    fun update(item: T) {
        // Found by equals, so the new item must compare equal to the stored one; its slot is
        // replaced and that row rebound.
        val index = data.indexOf(item)
        if (index != -1) {
            data[index] = item
            notifyItemChanged(index)
        }
    }

    /**
     * 设置数据列表
     *
     * @param list 数据列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        data.clear()
        // A null or empty list leaves the data cleared, and the full refresh still runs.
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 追加数据列表
     *
     * @param list 追加到所有数据的前面
     */
    @SuppressLint("NotifyDataSetChanged")
    fun prepend(list: List<T>) {
        data.addAll(0, list)
        notifyDataSetChanged()
    }

    /**
     * 追加数据列表
     *
     * @param list 追加到所有数据的后面
     */
    @SuppressLint("NotifyDataSetChanged")
    fun append(list: List<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createHolder(parent, viewType)
        // Only holders created while a listener is set get a click handler, so set listeners
        // before rows are first created.
        itemClickListener?.let {
            holder.itemView.setOnClickListener {
                // The listener and layoutPosition are read at click time, so a recycled or moved
                // holder reports its current row.
                itemClickListener?.onItemClick(holder.itemView, holder.layoutPosition, getItem(holder.layoutPosition))
            }
        }
        itemLongClickListener?.let {
            holder.itemView.setOnLongClickListener {
                itemLongClickListener?.onItemLongClick(holder.itemView, holder.layoutPosition, getItem(holder.layoutPosition))
                // Returning true consumes the long press, so no click fires after it.
                true
            }
        }
        return holder
    }

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH
    abstract fun bindData(holder: VH, position: Int, item: T)
}
