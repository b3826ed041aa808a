/*
 * Shows the signed-in user's profile panel. On resume it fetches a count of paying users and then
 * calls updateState. updateState fills the avatar, nickname and VIP status from cached login data
 * and asks the Api for user details, passing a refresh flag that is true only after 30 minutes. It
 * then rebuilds the menu list. The Adapter routes taps by matching each item's title string, so
 * the titles built in updateState and the branches in onCreateViewHolder must stay identical.
 * Logout and account removal go through MineViewModel, whose loading flag drives the load dialog.
 */
package cn.melbevel.netdebugger.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.databinding.MineFragmentBinding
import cn.melbevel.netdebugger.databinding.MineItemBinding
import cn.melbevel.netdebugger.entity.MineItem
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseBindingFragment
import cn.melbevel.netdebugger.ui.dialog.CustomerServiceDialog
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.util.Utils

import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class MineFragment : BaseBindingFragment<MineViewModel, MineFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.mine_fragment
    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java
    /**
     * Created lazily on the first loading change, since requireActivity needs the fragment to be
     * attached.
     */
    private val loadDialog by lazy { LoadDialog(requireActivity()) }
    /**
     * Number of users who have opened VIP, set by the onResume request. It stays 0 until a
     * successful non-null reply, and 0 drops the count text from the VIP item.
     */
    private var payCount: Long = 0

    override fun onResume() {
        super.onResume()
        //查询开通人数
        if (!Api.instance().isLoginRequired()) {
            Api.instance().queryPayCount(
                null,
                object : RespDataCallback<Long?> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, data: Long?) {
                        // A failed or null reply keeps the previous count but still refreshes the
                        // panel.
                        if (success && data != null) {
                            payCount = data
                        }
                        // Runs from an async callback; skipped once the view is gone, since binding
                        // and requireContext would throw then.
                        if (isAdded && view != null) {
                            updateState()
                        }
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.btnClose.setOnClickListener {
            // Closing is signalled as a string event on the default EventBus rather than done in
            // this fragment.
            EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.btnLogout.setOnClickListener {
            viewModel.logout()
        }
        // Observed with the view lifecycle, so the dialog follows loading only while the view
        // exists; false or null dismisses it.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
    }

    /**
     * Must run while the view exists, since it touches binding and requireContext; onResume calls
     * it from the pay-count callback.
     */
    fun updateState() {
        // 先拿一次cache，展示用
        val loginVO = Api.cache().get(LoginVO::class.java)
        loginVO?.let {
            it.userInfo?.let {
                if (!it.figureUrl.isNullOrEmpty()) {
                    Glide.with(requireContext())
                        .load(it.figureUrl)
                        .into(binding.ivAvatar)
                }
                viewModel.nickname.value = it.nickname
            }
        }
        val detailInfoCache = Api.cache().get(UserDetailInfo::class.java)
        // A missing cache, VIP info or expiry date gives 0, which makes isVip false.
        val expireTime = detailInfoCache?.vipInfo?.expirationTime?.time ?: 0L
        // isVip comes from the cached details, not from the reply below, so the menu built at the
        // end reflects the cache at call time.
        val isVip = expireTime - System.currentTimeMillis() > 0
        val universal = AppConfigHelper.appConfig?.universal

        // 避免每次进时都请求
        val lastGetUserInfoTime = MMKV.defaultMMKV().decodeLong("last_get_user_info_millis")
        // Example: a stored time of 10:00 with now at 10:31 gives 31 minutes, which is over 30, so
        // a refresh is requested. An absent key decodes as 0 and so always needs a refresh.
        val needRefresh =
            System.currentTimeMillis() - lastGetUserInfoTime > 30 * 60 * 1000
        Api.instance().getUserInfo(needRefresh, object : RespDataCallback<UserDetailInfo?> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: UserDetailInfo?
            ) {
                // Stamps the time after any reply, success or not, so a failed refresh still waits
                // another 30 minutes before the next forced one.
                if (needRefresh) {
                    MMKV.defaultMMKV().encode("last_get_user_info_millis", System.currentTimeMillis())
                }
                if (success) {
                    val expireTime = data?.vipInfo?.expirationTime?.time ?: 0L
                    if (expireTime - System.currentTimeMillis() > 0) {
                        // Locale.ENGLISH keeps the year-month-day digits the same whatever the
                        // device locale.
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        val vipExpireTime = sdf.format(expireTime)
                        viewModel.vipState.value = "VIP于$vipExpireTime" + "到期"
                        binding.tvVipState.setTextColor(Color.parseColor("#FFBB12"))
                    } else {
                        // Non-VIP text is the ad-removal prompt when paying and ads are both
                        // enabled. Otherwise it names the login method for loginType 0 to 3, and
                        // is empty for anything else, including a missing login.
                        viewModel.vipState.value = if (universal?.canPay() == true && universal.canShowAd == true) {
                            "开通VIP可去广告"
                        } else when (loginVO?.loginType) {
                            0 -> "QQ登录"
                            1 -> "微信登录"
                            2 -> "微博登录"
                            3 -> "邮箱登录"
                            else -> ""
                        }
                        binding.tvVipState.setTextColor(Color.parseColor("#80FFFFFF"))
                    }
                } else if (Api.instance().isLoginRequired()){
                    // 需要重新登录了，关闭界面
                    EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_CLOSE_MINE_SLIDE")
                }
            }

        })

        // Menu order is the optional VIP entry, then feedback, contact and account removal.
        val list = mutableListOf<MineItem>()
        if (!isVip) {
            if (universal?.canPay() == true) {
                //不可付费时不显示此功能
                if (payCount > 0) {
                    list.add(
                        MineItem(
                            "开通VIP",
                            R.drawable.ic_vip,
                            "已有" + payCount + "人开通"
                        )
                    )
                } else {
                    list.add(MineItem("开通VIP", R.drawable.ic_vip))
                }
            }
        }

        list.add(MineItem(getString(R.string.feedback), R.drawable.ic_feedback))
        list.add(MineItem("联系我们", R.drawable.ic_kefu))
        list.add(MineItem("注销账号", R.drawable.ic_canncel_user))
        // A new Adapter is set on each call, replacing the whole list.
        binding.recyclerView.adapter = Adapter(requireActivity(), list, isVip)
    }

    private class ViewHolder(binding: MineItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemBinding: MineItemBinding = binding
    }

    /**
     * Inner so the click handlers can reach the fragment's viewModel for account removal.
     */
    private inner class Adapter(
        private val activity: Activity,
        val list: List<MineItem>,
        private val isVip: Boolean
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.ivIcon.setImageResource(item.resId)
            // Hides the divider under the last row only, so a one-item list shows none.
            holder.itemBinding.showDivider = position != list.size - 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = MineItemBinding.inflate(activity.layoutInflater, parent, false)
            // Set once per created holder; it reads binding.item at click time, so it acts on
            // whichever item was bound last.
            binding.root.setOnClickListener {
                val item = binding.item!!
                when (item.title) {
                    "开通VIP" -> {
                        Utils.startActivity(activity, Intent(activity, OpenVipActivity::class.java))
                    }
                    // Compared through the same string resource used when the list was built.
                    activity.getString(R.string.feedback) -> {
                        Utils.startActivity(activity, Intent(activity, FeedbackActivity::class.java))
                    }
                    "注销账号" -> {
                        val msg = if (isVip) {
                            "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                        } else {
                            "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        }
                        // Two confirmations are needed before cancelAccount runs. The warning
                        // mentions losing VIP only when isVip was true at list-building time.
                        DefaultAlertDialog(activity).setTitle("警告").setMessage(msg)
                            .setPositiveButton("注销") {
                                DefaultAlertDialog(activity)
                                    .setMessage("请再次确认是否注销账号")
                                    .setPositiveButton("确认注销") {
                                        viewModel.cancelAccount()
                                    }
                                    .setNegativeButton("取消", null).show()
                            }
                            .setNegativeButton("取消", null).show()
                    }
                    "联系我们" -> {
                        CustomerServiceDialog(activity).show()
                    }
                }
            }
            return ViewHolder(binding)
        }
    }
}
