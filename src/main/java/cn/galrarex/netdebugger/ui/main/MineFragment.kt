/*
 * Shows the account panel with the avatar, nickname, VIP state and a list of action rows. onResume
 * asks for the paid-user count first and then the sign-in info. Only after both replies arrive
 * does it call updateState. updateState reads cached login data and requests user details, limited
 * to once every 30 minutes by a timestamp kept in MMKV. It then rebuilds the RecyclerView adapter.
 * Row clicks are matched on the title string, so every title added in updateState needs a matching
 * branch in the adapter's click handler. The ViewModel handles logout, account cancellation and a
 * loading flag that opens and closes a LoadDialog, while EventBus string events go out to other
 * components.
 */
package cn.galrarex.netdebugger.ui.main

import android.app.Activity
import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.MineFragmentBinding
import cn.galrarex.netdebugger.databinding.MineItemBinding
import cn.galrarex.netdebugger.entity.XieNetMineItem
import cn.galrarex.netdebugger.helper.AdHelper
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseBindingFragment
import cn.galrarex.netdebugger.ui.dialog.LoadingDialog
import cn.galrarex.netdebugger.ui.dialog.XieNetCustomerServiceDialog
import cn.galrarex.netdebugger.ui.feedback.FeedbackActivity
import cn.galrarex.netdebugger.ui.invite.InputInviteCodeActivity
import cn.galrarex.netdebugger.ui.invite.InviteFriendActivity
import cn.galrarex.netdebugger.util.Utils

import com.bumptech.glide.Glide

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.RewardAdOption
import org.greenrobot.eventbus.EventBus

class MineFragment : BaseBindingFragment<XieNetMineViewModel, MineFragmentBinding>() {
    /**
     * Set only by a successful count query in onResume. While it is 0, updateState adds the VIP
     * row without the "already opened by N people" subtitle.
     */
    private var payCount: Long = 0
    private fun formatPayCount(count: Long): String {
        // The "#,###.##" pattern groups thousands, so 12345 becomes "12,345". A Long never has a
        // fraction, so no decimals appear.
        val format = DecimalFormat("#,###.##")
        return format.format(count)
    }

    /**
     * Lazy, so requireActivity runs on the first show, when the fragment is surely attached.
     */
    private val loadDialog by lazy {
        LoadDialog(requireActivity())
    }
    /**
     * Stays null until getSignInfo replies. While it is null, the sign-in row is not listed and a
     * click on it does nothing.
     */
    private var signInInfo: ContinuousSignInInfo? = null

    override fun onResume() {
        super.onResume()
        // When login is required, neither request is sent and the list is not rebuilt here.
        if (!Api.instance().isLoginRequired) {
            Api.instance().queryPayCount(null, object : RespDataCallback<Long> {
                override fun onResponse(success: Boolean, code: Int, msg: String, result: Long?) {
                    if (success && result != null) {
                        payCount = result
                    }
                    // Nested inside the count callback so updateState always sees the payCount
                    // from this round. It runs whether or not the count query succeeded.
                    Api.instance().getSignInfo(object : RespDataCallback<ContinuousSignInInfo> {
                        override fun onResponse(
                            success: Boolean,
                            code: Int,
                            msg: String,
                            result: ContinuousSignInInfo?
                        ) {
                            // Assigned even on failure, which can reset it to null and drop the
                            // sign-in row on the next rebuild.
                            signInInfo = result
                            // The reply may arrive after the view is destroyed. updateState uses
                            // binding and requireContext, which need a live view and an attached
                            // fragment.
                            if (isAdded && view != null) {
                                // false keeps the 30-minute limit on refreshing user info from the
                                // server.
                                updateState(false)
                            }
                        }
                    })
                }

            })

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.closeButton.setOnClickListener {
            EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.logoutText.setOnClickListener {
            viewModel.logout()
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view goes and cannot
        // touch the dialog after that.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
    }

    private fun handleSignIn(info: ContinuousSignInInfo) {
        // A missing record or time falls back to 0, which is not today, so the explanation dialog
        // is shown.
        if (DateUtils.isToday(info.record?.lastSignInTime ?: 0)) {
            ToastUtils.showShort("今日已签到")
            return
        }
        // "#.##" drops zero decimals, so 7.0 shows as "7" and 1.5 stays "1.5".
        val decimalFormat = DecimalFormat("#.##")
        AlertDialog.Builder(requireActivity()).setTitle("签到说明")
            .setMessage("通过完整观看视频完成签到，连续签到${info.config?.signInDays}天可获得${decimalFormat.format(info.config?.awardVipDays ?: 0)}天VIP奖励。\n\n注意：中途不能中断，否则重新计数。")
            .setPositiveButton("立即签到") { _, _ ->
                AdHelper.showReward(requireActivity(), RewardAdOption().apply {
                    setLoadingMask(LoadingDialog(requireActivity()))
                    setForceShow(true)
                    setIgnoreLimit(true)
                    // Each failure callback shows an error and destroys the ad. onCreate does
                    // nothing.
                    setListener(object : RewardAdListener {
                        override fun onCreate(ad: IAd) {}
                        override fun onVideoError(ad: IAd) {
                            ToastUtils.showError("签到失败，视频播放失败")
                            ad.destroy()
                        }

                        override fun onSkip(ad: IAd) {
                            ToastUtils.showError("签到失败，未看完视频")
                            ad.destroy()
                        }

                        override fun onLoadFail(ad: IAd?) {
                            ToastUtils.showError("签到失败，视频拉取失败")
                            ad?.destroy()
                        }

                        // The sign-in request is sent only once the reward callback fires. The ad
                        // is destroyed right after the request is issued, without waiting for the
                        // reply.
                        override fun onRewardArrived(ad: IAd) {
                            Api.instance()
                                .signIn(object : RespDataCallback<ContinuousSignInResult> {
                                    override fun onResponse(
                                        success: Boolean,
                                        code: Int,
                                        msg: String,
                                        result: ContinuousSignInResult?
                                    ) {
                                        if (success) {
                                            // awarded means VIP days were granted and the streak
                                            // was reset. updateState(true) skips the time limit so
                                            // the new expiry shows at once. A plain success does
                                            // not rebuild the list.
                                            if (result?.awarded == true) {
                                                AlertDialog.Builder(requireActivity())
                                                    .setMessage("恭喜你，你已获得VIP天数奖励，签到天数已重置。")
                                                    .setPositiveButton("知道了", null).show()
                                                updateState(true)
                                            } else {
                                                ToastUtils.showShort("签到成功")
                                            }
                                        } else {
                                            ToastUtils.showError("签到失败，$msg")
                                        }
                                    }
                                })
                            ad.destroy()
                        }
                    })
                })
            }
            .setNegativeButton("取消", null)
            .show()

    }

    /**
     * ignoreTime forces a server request for user info even inside the 30-minute window.
     */
    fun updateState(ignoreTime: Boolean = false) {
        // When no LoginVO is cached, the avatar and nickname are left as they are, and the
        // login-type label later falls to the empty-string branch.
        val vo = Api.cache().get(LoginVO::class.java)
        if (vo != null) {
            if (vo.userInfo?.figureUrl?.isNotEmpty() == true) {
                Glide.with(requireContext()).load(vo.userInfo?.figureUrl).into(binding.avatar)
            }

            if (vo.userInfo?.nickname?.isNotEmpty() == true) {
                viewModel.nickname.setValue(vo.userInfo?.nickname)
            } else {
                // Fallback order: the profile nickname, then the bound account marked
                // currentLogin. For email and username types its identifier is used, otherwise its
                // nickname, and if neither exists the placeholder text.
                val boundAccount = vo.boundAccounts?.find {
                    it.currentLogin == true
                }
                if (boundAccount != null) {
                    if (boundAccount.identityType == "email" || boundAccount.identityType == "username") {
                        viewModel.nickname.setValue(boundAccount.identifier)
                    } else {
                        viewModel.nickname.setValue(boundAccount.nickname ?: "无昵称")
                    }
                } else {
                    viewModel.nickname.setValue("无昵称")
                }
            }
        }

        // Worked out from cached UserDetailInfo before the request returns. A missing expiry
        // counts as 0, giving a negative difference and false. This value drives the row titles
        // and the adapter, so they follow the cache, not the new reply.
        var isVip =
            (Api.cache().get(UserDetailInfo::class.java)?.vipInfo?.expirationTime?.time
                ?: 0) - System.currentTimeMillis() > 0
        // MMKV decodeLong returns 0 for a missing key, so the first call always passes the
        // 30-minute check.
        var lastGetUserInfoMillis = MyApp.mmkv().decodeLong("last_get_user_info_millis")

        // Refresh from the server at most every 30 minutes unless forced
        val requestUserInfoNextTime =
            System.currentTimeMillis() - lastGetUserInfoMillis > TimeUnit.MINUTES.toMillis(30) || ignoreTime
        Api.instance().getUserInfo(
            requestUserInfoNextTime,
            object : RespDataCallback<UserDetailInfo> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    result: UserDetailInfo?
                ) {
                    // The timestamp is saved whenever a server request was asked for, even if it
                    // failed. A failed fetch also waits 30 minutes unless forced.
                    if (requestUserInfoNextTime) {
                        lastGetUserInfoMillis = System.currentTimeMillis()
                        MyApp.mmkv()
                            .encode("last_get_user_info_millis", lastGetUserInfoMillis)
                    }

                    if (success) {
                        val vipExpireTime = result?.vipInfo?.expirationTime?.time ?: 0
                        // The expiry date shows only when the reply has a future expiry and either
                        // the cache already showed VIP or payment is allowed. Example: cache says
                        // not VIP and canPay is false, so the login-type label is shown even for a
                        // future expiry.
                        if ((isVip || AppConfigHelper.canPay()) && vipExpireTime - System.currentTimeMillis() > 0) {
                            val date =
                                SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm",
                                    Locale.ENGLISH
                                ).format(vipExpireTime)
                            viewModel.vipState.value = "VIP于${date}到期"
                            binding.vipStateText.setTextColor(Color.parseColor("#FFBB12"))
                            // Posted only in the active-VIP branch.
                            EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
                        } else {
                            // The promotion text needs both payment and ads to be allowed.
                            // Otherwise the cached loginType picks a label, and unknown types give
                            // an empty string.
                            val vipStateText = if (AppConfigHelper.canPay() && AppConfigHelper.canAdShow()) {
                                "开通VIP可去广告"
                            } else when (vo?.loginType) {
                                "邮箱" -> "邮箱登录"
                                "QQ" -> "QQ登录"
                                "微信" -> "微信登录"
                                "微博" -> "微博登录"
                                "抖音" -> "抖音登录"
                                "百度" -> "百度登录"
                                else -> ""
                            }
                            viewModel.vipState.value =
                                vipStateText
                            binding.vipStateText.setTextColor(Color.parseColor("#80FFFFFF"))
                        }

                        // Posted after every successful reply, whichever branch ran.
                        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_USER_INFO_GOT")
                    } else {
                        // On a failed reply, the slide is closed only if the API now reports that
                        // login is required.
                        if (Api.instance().isLoginRequired) {
                            EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE")
                        }
                    }
                }
            })
        // Built at once on each call, without waiting for getUserInfo. The order is VIP, sign-in,
        // invite reward, invite code, then the three fixed rows.
        val list = ArrayList<XieNetMineItem>()
        if (AppConfigHelper.canPay()) {
            // The count subtitle is added only when the count is positive. With a zero count, the
            // title alone still depends on isVip.
            if (payCount > 0) {
                if (!isVip) {
                    list.add(XieNetMineItem("开通VIP", R.drawable.ic_vip, "已有${formatPayCount(payCount)}人开通"))
                } else {
                    list.add(XieNetMineItem("续费VIP", R.drawable.ic_vip, "已有${formatPayCount(payCount)}人开通"))
                }
            } else {
                val vipTitle = if (isVip) "续费VIP" else "开通VIP"
                list.add(XieNetMineItem(vipTitle, R.drawable.ic_vip))
            }
        }
        val appConfig = AppConfigHelper.appConfig
        val appUniversal = appConfig?.universal
        val signInEnabled = signInInfo?.config?.enabled == true

        // Needs the server's sign-in config enabled and ads allowed, since signing in goes through
        // a reward video.
        if (signInEnabled && appUniversal?.canShowAd == true) {
            list.add(
                XieNetMineItem(
                    "签到送VIP",
                    R.drawable.ic_sign_in,
                    "已连续签到${signInInfo?.record?.count ?: 0}天"
                )
            )
        }
        val inviteFriendSwitch = appUniversal?.inviteCodePromotion == true
        // The invite-reward row needs both payment and the switch. The invite-code row below needs
        // only the switch and an isRegInvited of exactly false, so null adds nothing.
        if (AppConfigHelper.canPay() && inviteFriendSwitch) {
            list.add(XieNetMineItem("邀请有奖", R.drawable.ic_invite_friend))
        }
        if (inviteFriendSwitch) {
            val loginVO = Utils.getLoginVO()
            if (loginVO?.isRegInvited == false) {
                list.add(XieNetMineItem("提交邀请码", R.drawable.ic_invite_code))
            }
        }
        list.add(XieNetMineItem(getString(R.string.feedback), R.drawable.ic_feedback))
        list.add(XieNetMineItem("联系我们", R.drawable.ic_kefu))
        list.add(XieNetMineItem("注销账号", R.drawable.ic_canncel_user))
        // A new adapter is made on every call. isVip is handed over to choose the cancellation
        // warning text.
        binding.recyclerView.adapter = Adapter(requireActivity(), list, isVip)
    }

    /**
     * Declared inner so row clicks can reach viewModel, signInInfo, handleSignIn and
     * requireContext.
     */
    private inner class Adapter(
        private val activity: Activity,
        val list: List<XieNetMineItem>,
        private val isVip: Boolean
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The listener is attached once per holder and reads item at click time, so a recycled
            // holder acts on whatever row is bound now. item!! relies on onBindViewHolder having
            // set it.
            return ViewHolder(MineItemBinding.inflate(activity.layoutInflater, parent, false).apply {
                root.setOnClickListener {
                    // Titles are compared as strings. The feedback branch uses the same string
                    // resource as the row added in updateState, so the two stay equal.
                    when (item!!.title) {
                        "开通VIP", "续费VIP" -> {
                            Utils.goOpenVip(activity)
                        }

                        activity.getString(R.string.feedback) -> {
                            Utils.startActivity(
                                activity,
                                Intent(
                                    activity,
                                    FeedbackActivity::class.java
                                )
                            )
                        }

                        "注销账号" -> {
                            // Two dialogs must both be confirmed before cancelAccount runs. The
                            // first dialog's text mentions VIP loss only when isVip is true.
                            AlertDialog.Builder(activity).setTitle("警告")
                                .setMessage(
                                    if (isVip)
                                        "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！" else
                                        "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                                )
                                .setPositiveButton("注销") { _, _ ->
                                    AlertDialog.Builder(activity).setMessage("请再次确认是否注销账号")
                                        .setPositiveButton("确认注销") { _, _ ->
                                            viewModel.cancelAccount()
                                        }.setNegativeButton("取消", null).show()
                                }.setNegativeButton("取消", null).show()
                        }

                        "联系我们" -> {
                            XieNetCustomerServiceDialog(activity).show()
                        }

                        "签到送VIP" -> {
                            // Does nothing while the sign-in info has not arrived.
                            signInInfo?.let {
                                handleSignIn(it)
                            }
                        }

                        "邀请有奖" -> {
                            Utils.startActivity(
                                requireContext(),
                                InviteFriendActivity::class.java
                            )
                        }

                        "提交邀请码" -> {
                            Utils.startActivity(requireContext(), InputInviteCodeActivity::class.java)
                        }
                    }
                }
            })
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.iconView.setImageResource(item.resId)
            // Only the last row hides its divider, so a single-row list shows none.
            holder.itemBinding.showDivider = position != list.size - 1
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can set item, icon and divider without looking up
     * views.
     */
    private class ViewHolder(val itemBinding: MineItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun getViewBindingClass() = MineFragmentBinding::class.java
    override fun getViewModelClass() = XieNetMineViewModel::class.java
}
