/*
 * Lists messages from the view model and offers a mark-all-read menu item. Locally stored messages
 * are filtered into the messages list. That list drives the adapter and decides whether the menu
 * item is visible, and a change to that flag rebuilds the options menu. Every resume asks the view
 * model to pull messages from the server.
 */
package cn.galrarex.netdebugger.ui.msg

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.MessageActivityBinding
import cn.galrarex.netdebugger.databinding.MsgItemBinding
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.ui.WebViewActivity
import cn.galrarex.netdebugger.util.Utils
import cn.wandersnail.commons.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Locale

class MessageActivity: BaseBindingActivity<MessageViewModel, MessageActivityBinding>() {

    override fun getViewBindingClass() = MessageActivityBinding::class.java

    override fun getViewModelClass() = MessageViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        // Visibility is applied only in onCreateOptionsMenu, so invalidating forces the menu to be
        // rebuilt with the new flag.
        viewModel.showMarkAllRead.observe(this) {
            invalidateOptionsMenu()
        }
        viewModel.localMessages.observe(this) {
            // The existing list object is cleared, refilled and set back to notify observers.
            // messages must already hold a list, or !! throws.
            val list = viewModel.messages.value!!
            list.clear()
            for (msg in it) {
                // Keeps untargeted messages and those addressed to the logged-in user. With nobody
                // logged in, any targeted message is compared against null and dropped.
                if (msg.targetUserId.isNullOrBlank() || msg.targetUserId == Utils.getLoginVO()?.userInfo?.id) {
                    list.add(msg)
                }
            }
            viewModel.messages.value = list
        }
        val adapter = Adapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.messages.observe(this) {
            adapter.notifyDataSetChanged()
            // An empty list counts as all read, so the item is hidden. A hasRead of null counts as
            // unread.
            viewModel.showMarkAllRead.value = !(it?.all { it.hasRead == true } == true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.message, menu)
        // Before the first messages update the flag is null, so the item starts hidden.
        menu?.findItem(R.id.menuMarkRead)?.isVisible = viewModel.showMarkAllRead.value == true
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuMarkRead) {
            viewModel.markAllRead()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the web view.
        viewModel.pullFromServer()
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * One formatter serves every row of this adapter, with a fixed pattern and Chinese locale.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val list = viewModel.messages.value!!
            val msg = list[position]
            holder.itemBinding.msg = msg
            // Every message needs a createTime; a null one throws during binding.
            holder.itemBinding.tvTime.text = dateFormat.format(msg.createTime!!)
            val lp = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // The first row gets a 6 dp top margin and the last a 4 dp bottom margin. With a
            // single row only the first branch runs, so it gets no bottom margin.
            if (position == 0) {
                lp.topMargin = UiUtils.dp2px(6f)
                lp.bottomMargin = 0
            } else if (position == itemCount - 1) {
                lp.topMargin = 0
                lp.bottomMargin = UiUtils.dp2px(4f)
            } else {
                lp.topMargin = 0
                lp.bottomMargin = 0
            }
            holder.itemBinding.root.layoutParams = lp
            // Applies the new msg binding now instead of on the next frame, so a recycled row
            // doesn't briefly show its old message.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = MsgItemBinding.inflate(layoutInflater, parent, false)
            // Listeners read itemBinding.msg at click time, so they follow whichever message the
            // recycled holder is currently bound to.
            itemBinding.tvMarkRead.setOnClickListener {
                viewModel.markRead(itemBinding.msg!!.id!!)
            }
            itemBinding.root.setOnClickListener {
                // Clicking a row without a detail URL does nothing.
                if (itemBinding.msg?.detailUrl?.isNotBlank() == true) {
                    val intent = Intent(this@MessageActivity, WebViewActivity::class.java)
                    intent.putExtra("title", itemBinding.msg!!.title)
                    intent.putExtra("url", itemBinding.msg!!.detailUrl!!)
                    intent.putExtra("can_open_in_browser", true)
                    startActivity(intent)
                }
            }
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            // Returns 0 while messages holds no list.
            return viewModel.messages.value?.size ?: 0
        }
    }

    class ViewHolder(val itemBinding: MsgItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root)
}
