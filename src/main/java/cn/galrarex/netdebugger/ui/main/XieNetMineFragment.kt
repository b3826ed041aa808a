/*
 * Shows the user's "mine" panel: avatar, nickname, VIP status text and a list of actions. onResume
 * fetches the pay count, and only after that response does it call updateState. updateState reads
 * the cached login and user details, requests user info (forcing a refresh at most every 30
 * minutes, timed through an MMKV timestamp) and rebuilds the RecyclerView adapter. The adapter
 * routes row clicks to screens or dialogs by matching each row's title string. Other screens are
 * told to close the panel, hide ads or react to new user info through string events on the default
 * EventBus.
 */
package cn.galrarex.netdebugger.ui.main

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
import cn.galrarex.netdebugger.XieNetMyApp
import cn.galrarex.netdebugger.databinding.MineFragmentBinding
import cn.galrarex.netdebugger.databinding.MineItemBinding
import cn.galrarex.netdebugger.entity.XieNetMineItem
import cn.galrarex.netdebugger.helper.XieNetAppConfigHelper
import cn.galrarex.netdebugger.ui.XieNetBaseBindingFragment
import cn.galrarex.netdebugger.ui.dialog.XieNetCustomerServiceDialog
import cn.galrarex.netdebugger.ui.feedback.XieNetFeedbackActivity
import cn.galrarex.netdebugger.util.XieNetUtils

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class XieNetMineFragment : XieNetBaseBindingFragment<XieNetMineViewModel, MineFragmentBinding>() {
    /**
     * Last pay count from a successful response. It starts at 0 and keeps its old value when a
     * query fails or returns null.
     */
    private var payCount = 0L
    /**
     * Lazy, so the dialog and its activity lookup happen only when loading first changes.
     */
    private val loadDialog by lazy { LoadDialog(requireActivity()) }

    override fun onResume() {
        super.onResume()
        // When login is required, nothing here queries the pay count or calls updateState.
        if (!Api.instance().isLoginRequired) {
            Api.instance().queryPayCount(null, object : RespDataCallback<Long?> {
                override fun onResponse(isSuccess: Boolean, code: Int, msg: String, data: Long?) {
                    if (isSuccess && data != null) {
                        payCount = data
                    }
                    // Called on failure too, so the list is rebuilt with whatever payCount already
                    // holds.
                    updateState()
                }
            })
        }
    }

    override val viewModelClass: Class<XieNetMineViewModel>
        get() = XieNetMineViewModel::class.java

    override fun getLayoutId(): Int = R.layout.mine_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.closeButton.setOnClickListener {
            EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.logoutButton.setOnClickListener {
            viewModel.logout()
        }
        // Any value other than true, including null, dismisses the dialog.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
    }

    fun updateState() {
        // With no cached login, the avatar and nickname stay as they were. The avatar loads only
        // when figureUrl is non-empty.
        val loginVO = Api.cache().get(LoginVO::class.java)
        loginVO?.userInfo?.let {
            if (it.figureUrl?.isNotEmpty() == true) {
                Glide.with(requireContext()).load(it.figureUrl).into(binding.avatarImage)
            }
            viewModel.nickname.value = it.nickname
        }
        val info = Api.cache().get(UserDetailInfo::class.java)
        // Uses cached details only, before any network reply. Missing info gives 0, so the result
        // is false. An expiry 1000 ms after now gives true.
        val isVip =
            (info?.vipInfo?.expirationTime?.time ?: 0L) - System.currentTimeMillis() > 0
        val universal = XieNetAppConfigHelper.getAppConfig()?.universal
        val lastGetUserInfoMillis = XieNetMyApp.mmkv().decodeLong("last_get_user_info_millis")
        // Force a refresh of the user info at most every 30 minutes
        val needRefresh = System.currentTimeMillis() - lastGetUserInfoMillis > 1000 * 60 * 30
        // A stored timestamp of 0 makes needRefresh true, since 0 is more than 30 minutes
        // (1,800,000 ms) in the past.
        Api.instance().getUserInfo(needRefresh, object : RespDataCallback<UserDetailInfo?> {
            override fun onResponse(isSuccess: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                if (needRefresh) {
                    // Written whether or not the request succeeded, so a failed forced refresh is
                    // not forced again for 30 minutes.
                    XieNetMyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                }
                if (isSuccess) {
                    val expirationTime = data?.vipInfo?.expirationTime?.time ?: 0L
                    val canPay = universal?.canPay() == true
                    // Both parts must hold: cached VIP or payment enabled, and an expiry in the
                    // fresh data that is still in the future. A future expiry with no cached VIP
                    // and payment disabled falls to the else branch.
                    if ((isVip || canPay) && expirationTime - System.currentTimeMillis() > 0) {
                        val expire =
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(expirationTime)
                        viewModel.vipState.value = "VIP于${expire}到期"
                        binding.vipText.setTextColor(Color.parseColor("#FFBB12"))
                        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
                    } else {
                        // Shows the upgrade prompt only when payment and ads are both enabled.
                        // Otherwise it shows a label for the cached login type, and an unknown or
                        // null type gives an empty string.
                        viewModel.vipState.value = if (universal?.canPay() == true && universal?.canShowAd == true) {
                            "开通VIP可去广告"
                        } else {
                            when (loginVO?.loginType) {
                                "QQ" -> "QQ登录"
                                "邮箱" -> "邮箱登录"
                                "微信" -> "微信登录"
                                "微博" -> "微博登录"
                                "抖音" -> "抖音登录"
                                "百度" -> "百度登录"
                                else -> ""
                            }
                        }
                        binding.vipText.setTextColor(Color.parseColor("#80FFFFFF"))
                    }
                    // Posted on every successful response, whether or not the user is a VIP.
                    EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_USER_INFO_GOT")
                } else {
                    // On failure the panel closes only if login is now required.
                    if (Api.instance().isLoginRequired) {
                        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE")
                    }
                }
            }
        })
        // Built right away, not inside the callback, so row labels and the cancel warning use the
        // cached isVip, not the fresh response.
        val list = mutableListOf<XieNetMineItem>()
        if (universal?.canPay() == true) {
            // The "people have opened" subtitle appears only once payCount is positive.
            if (payCount > 0) {
                list.add(
                    XieNetMineItem(
                        if (!isVip) "开通VIP" else "续费VIP", R.drawable.ic_vip,
                        "已有${payCount}" + "人开通"
                    )
                )
            } else {
                list.add(
                    XieNetMineItem(
                        if (!isVip) "开通VIP" else "续费VIP", R.drawable.ic_vip
                    )
                )
            }
        }
        list.add(
            XieNetMineItem(
                getString(R.string.feedback),
                R.drawable.ic_feedback
            )
        )
        list.add(
            XieNetMineItem(
                "联系我们",
                R.drawable.ic_kefu
            )
        )
        list.add(
            XieNetMineItem(
                "注销账号",
                R.drawable.ic_canncel_user
            )
        )
        // A new adapter replaces the previous one on every call.
        binding.recyclerView.adapter = Adapter(requireActivity(), list, isVip)
    }

    private class ViewHolder(
        val itemBinding: MineItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Declared inner so click handlers can reach the fragment's viewModel.
     */
    private inner class Adapter(
        private val activity: Activity,
        val list: List<XieNetMineItem>,
        private val isVip: Boolean
    ) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.icon.setImageResource(item.resId)
            // Hides the divider on the last row only.
            holder.itemBinding.showDivider = position != list.size - 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(MineItemBinding.inflate(activity.layoutInflater, parent, false)).apply {
                // The listener is attached once per holder and reads the bound item when clicked,
                // so recycled holders still route by their current row.
                itemBinding.root.setOnClickListener {
                    val item = itemBinding.item!!
                    // Routing compares titles, so these strings must match the titles built in
                    // updateState. Feedback is compared with the same string resource.
                    if (item.title == "开通VIP" || item.title == "续费VIP") {
                        XieNetUtils.startActivity(activity, Intent(activity, OpenVipActivity::class.java))
                    } else if (item.title == activity.getString(R.string.feedback)) {
                        XieNetUtils.startActivity(activity, Intent(activity, XieNetFeedbackActivity::class.java))
                    } else if (item.title == "注销账号") {
                        val msg = if (isVip) {
                            "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                        } else {
                            "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        }
                        // Account cancellation needs two confirmations before cancelAccount runs.
                        // Cancelling either dialog does nothing.
                        DefaultAlertDialog(activity).setTitle("警告").setMessage(msg)
                            .setPositiveButton("注销") {
                                DefaultAlertDialog(activity).setMessage("请再次确认是否注销账号")
                                    .setPositiveButton("确认注销") {
                                        viewModel.cancelAccount()
                                    }.setNegativeButton("取消", null)
                                    .show()
                            }.setNegativeButton("取消", null).show()
                    } else if (item.title == "联系我们") {
                        XieNetCustomerServiceDialog(activity).show()
                    }
                }
            }
        }
    }
}
