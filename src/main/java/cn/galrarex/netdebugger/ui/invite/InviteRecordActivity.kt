/*
 * Lists the invite records that the invite-friend screen has already loaded, without making a
 * request of its own. It finds the running InviteFriendActivity through AppHolder and reads that
 * activity's view model. If that activity is not found, this screen closes at once. The records
 * are read once at creation into an adapter over a fixed list, so later changes to inviteRecords
 * do not appear here.
 */
package cn.galrarex.netdebugger.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord
import cn.galrarex.netdebugger.databinding.InviteRecordActivityBinding
import cn.galrarex.netdebugger.databinding.InviteeItemBinding
import cn.galrarex.netdebugger.ui.BaseSimpleBindingActivity

import java.text.SimpleDateFormat
import java.util.Locale

class InviteRecordActivity : BaseSimpleBindingActivity<InviteRecordActivityBinding>() {

    override fun getViewBindingClass(): Class<InviteRecordActivityBinding> {
        return InviteRecordActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // The lookup is by class name, so this works only while an InviteFriendActivity instance
        // is held by AppHolder.
        val activity = AppHolder.getInstance().getActivity(InviteFriendActivity::class.java.name)
        if (activity == null) {
            finish()
            return
        }
        // Scoping the provider to that activity returns the instance it already holds, rather than
        // creating an empty one for this screen.
        val model = ViewModelProvider(activity as InviteFriendActivity).get(
            InviteFriendViewModel::class.java
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A null list, meaning the data was not loaded or the request failed, is treated as empty.
        // The empty-state text is shown, but an adapter is still attached.
        val list = model.inviteRecords.value ?: listOf()
        if (list.isEmpty()) {
            binding.tvNoData.visibility = View.VISIBLE
        }
        binding.recyclerView.adapter = Adapter(list)
    }

    private class Adapter(val list: List<RegisterInviteRecord>) :
        RecyclerView.Adapter<ViewHolder>() {

        /**
         * There is one formatter per adapter, and it is used only from binding on the main thread.
         * The fixed English locale keeps the digits the same whatever the device language is.
         */
        private val dataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val record = list[position]
            holder.itemBinding.item = record
            holder.itemBinding.tvTime.text = dataFormat.format(record.time)
            // Applies the item binding now, so the recycled row shows this record before it is
            // drawn rather than on a later frame.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                InviteeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    private class ViewHolder(val itemBinding: InviteeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)
}
