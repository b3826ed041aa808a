/*
 * Builds the account ("mine") panel: the user's name, avatar and VIP state, plus a clickable list
 * of feature entries. onResume fetches the pay count and then the sign-in info, in that order, and
 * only then calls updateState. updateState fills the header from the cached login data and
 * requests user info, throttled to once per 30 minutes unless forced. It also rebuilds the list
 * from local config, the cached VIP flag and the stored sign-in info. The adapter dispatches each
 * click by the item's title. Panel and app-wide changes are broadcast as plain string events on
 * the EventBus.
 */
package cn.galrarex.netdebugger.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.pay.BuyOfflineUseLicenseActivity
import cn.wandersnail.widget.dialog.DialogEventObserver
import cn.wandersnail.widget.dialog.MessageDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.MyApp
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
import org.greenrobot.eventbus.EventBus
import com.king.zxing.util.CodeUtils
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.commons.util.ToastUtils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.RewardAdOption

/**
 * Keeps state across resumes: the fetched pay count and sign-in info are held in fields so every
 * later updateState can read them.
 */
class MineFragment : BaseBindingFragment<MineViewModel, MineFragmentBinding>() {
    private val loadDialog by lazy { LoadDialog(requireActivity()) }
    /**
     * Null until getSignInfo answers; while null, updateState leaves out the sign-in item and its
     * click does nothing.
     */
    private var signInInfo: ContinuousSignInInfo? = null
    /**
     * Stays 0 when the pay-count request fails; 0 makes the VIP item appear without its
     * subscriber-count subtitle.
     */
    private var payCount = 0L
    /**
     * Adds grouping separators, for example 12345 becomes "12,345".
     */
    private fun formatPayCount(count: Long): String = DecimalFormat("#,###.##").format(count)
    
    /**
     * Null until onViewCreated registers it, so the purchase item launches through a null-safe
     * call.
     */
    private var buyOfflineUseLicenseLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
    
    override fun getViewBindingClass(): Class<MineFragmentBinding> {
        return MineFragmentBinding::class.java
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    /**
     * Does nothing in offline mode or while login is required. Because getSignInfo starts only
     * inside the pay-count callback, updateState runs after both values are stored.
     */
    override fun onResume() {
        super.onResume()
        if (AppConfigHelper.isOfflineMode()) return
        if (!API.inst().isLoginRequired) {
            API.inst().queryPayCount(null, object : RespDataCallback<Long> {
                override fun onResponse(success: Boolean, code: Int, msg: String, result: Long?) {
                    if (success && result != null) {
                        payCount = result
                    }
                    API.inst().getSignInfo(object : RespDataCallback<ContinuousSignInInfo> {
                        override fun onResponse(success: Boolean, code: Int, msg: String, result: ContinuousSignInInfo?) {
                            signInInfo = result
                            // The reply can arrive after the view is gone, and updateState touches
                            // binding and requireContext, so it is skipped then.
                            if (isAdded && view != null) {
                                updateState()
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
            // Closing is not done here; the panel's host must react to this action string.
            EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.logoutText.setOnClickListener { onLogoutClicked() }
        // The lazy LoadDialog is created the first time loading turns true; any other value, null
        // included, dismisses it.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        
        // 注册离线使用许可证购买结果监听
        buyOfflineUseLicenseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLicensePurchaseResult(result)
        }
    }

    /**
     * 退出登录
     */
    private fun onLogoutClicked() {
        // All logout work lives in the view model; the fragment only forwards the click.
        viewModel.logout()
    }
    
    /**
     * 处理离线使用许可证购买结果
     */
    private fun onLicensePurchaseResult(result: androidx.activity.result.ActivityResult) {
        // Only RESULT_OK is handled. The license is read from the API cache rather than from the
        // result intent, so nothing happens if the cache holds none.
        if (result.resultCode == Activity.RESULT_OK) {
            // 购买成功，保存许可证到本地
            val license = API.cache().get(OfflineUseLicense::class.java)
            if (license != null) {
                AppConfigHelper.saveLocalOfflineUseLicense(license)
                
                // 发送事件通知购买成功
                EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_OFFLINE_USE_LICENSE_PURCHASE_SUCCESS")
                
                // 提示用户进入离线模式
                AlertDialog.Builder(requireActivity())
                    .setTitle("提示")
                    .setMessage("已获得离线使用许可，入口在主页右上角“设置”-“进入离线模式”，切换模式时会退出APP，需手动重启。是否现在进入离线模式？")
                    .setPositiveButton("进入") { _, _ ->
                        AppConfigHelper.setOfflineMode(true)
                        // Offline mode is saved before the activity finishes; as the dialog says,
                        // the app must be restarted by hand.
                        activity?.finish()
                    }
                    .setNegativeButton("暂不", null)
                    .setCancelable(false)
                    .show()
            }
        }
    }


    /**
     * Runs from onResume's callbacks, after a sign-in award and when the QR dialog closes. isForce
     * skips the 30-minute throttle on the user-info request. The item list is rebuilt and the
     * adapter replaced on each call.
     */
    fun updateState(isForce: Boolean = false) {
        if (AppConfigHelper.isOfflineMode()) return
        val loginVO = API.cache().get(LoginVO::class.java)
        loginVO?.let { vo ->
            vo.userInfo?.let { userInfo ->
                if (userInfo.figureUrl?.isNotEmpty() == true) {
                    // Only a non-empty URL is loaded; otherwise the avatar keeps whatever it
                    // showed before.
                    Glide.with(requireContext())
                        .load(userInfo.figureUrl)
                        .into(binding.avatar)
                }
            }
            val nickname = vo.userInfo?.nickname
            if (vo.userInfo == null || nickname == null || nickname.isEmpty()) {
                // With no usable nickname, the account flagged as current login is used: email and
                // username accounts show their identifier, others show their nickname, and a
                // missing account or nickname shows the "no nickname" text.
                val currentAccount = vo.boundAccounts?.firstOrNull { it.currentLogin == true }
                if (currentAccount != null) {
                    if (currentAccount.identityType == "email" || currentAccount.identityType == "username") {
                        viewModel.nickname.value = currentAccount.identifier
                    } else {
                        viewModel.nickname.value = currentAccount.nickname ?: "无昵称"
                    }
                } else {
                    viewModel.nickname.value = "无昵称"
                }
            } else {
                viewModel.nickname.value = vo.userInfo!!.nickname
            }
        }
        val userDetailInfo = API.cache().get(UserDetailInfo::class.java)
        // Uses the cached user info from before this call's request. A missing expiration time
        // counts as 0, so 0 minus now is negative and the user is treated as non-VIP.
        val isVip = (userDetailInfo?.vipInfo?.expirationTime?.time ?: 0L) - System.currentTimeMillis() > 0
        // MMKV returns 0 for a missing key, so the first call always refreshes.
        val lastGetUserInfoTime = MyApp.mmkv().decodeLong("last_get_user_info_millis")
        // 距上次获取超过30分钟或强制刷新时，才从服务器重新获取用户信息
        val refresh = System.currentTimeMillis() - lastGetUserInfoTime > 30 * 60 * 1000 || isForce
        // Example: a last fetch 31 minutes ago gives 1,860,000 ms, which is more than 1,800,000,
        // so refresh is true and the timestamp is updated in the callback.
        API.inst().getUserInfo(refresh, object : RespDataCallback<UserDetailInfo> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                result: UserDetailInfo?
            ) {
                // The time is stored whether or not the request succeeds, so a failed refresh
                // still delays the next one by 30 minutes.
                if (refresh) {
                    MyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                }
                // On failure, the panel is closed only when the session now needs login; otherwise
                // the header keeps its previous VIP text.
                if (!success) {
                    if (API.inst().isLoginRequired) {
                        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE")
                    }
                    return
                }
                val time = result?.vipInfo?.expirationTime?.time ?: 0L
                // Mixes the cached isVip with the freshly returned time. If the cache says non-VIP
                // and paying is disabled, the non-VIP text shows even when the new time is in the
                // future.
                if ((!isVip && !AppConfigHelper.canPay()) || time - System.currentTimeMillis() <= 0) {
                    // Paying and ads both enabled give the promotion text; otherwise the login
                    // type picks a label, and an unlisted type gives an empty string.
                    viewModel.vipState.value = if (AppConfigHelper.canPay() && AppConfigHelper.canAdShow()) "开通VIP可去广告" else when (loginVO?.loginType) {
                        "微信" -> "微信登录"
                        "QQ" -> "QQ登录"
                        "微博" -> "微博登录"
                        "抖音" -> "抖音登录"
                        "百度" -> "百度登录"
                        "邮箱" -> "邮箱登录"
                        else -> ""
                    }
                    binding.vipStateText.setTextColor(Color.parseColor("#80FFFFFF"))
                } else {
                    viewModel.vipState.value =
                        "VIP于${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(time)}到期"
                    binding.vipStateText.setTextColor(Color.parseColor("#FFBB12"))
                    // A valid VIP expiry asks every ad to close.
                    EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
                }
                // Posted after both VIP branches, but only on a successful response.
                EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_USER_INFO_GOT")
            }
        })
        // Built synchronously, before the user-info reply arrives, so the VIP/renew titles and the
        // account-cancel warning follow the cached isVip.
        val list = ArrayList<XieNetMineItem>()
        list.add(XieNetMineItem("我的二维码", R.drawable.ic_qr_code))
        // Debug mode shows the VIP and license entries even when paying is disabled.
        if (AppConfigHelper.canPay() || MyApp.instance.isDebugMode) {
            if (payCount > 0) {
                list.add(XieNetMineItem(if (isVip) "续费VIP" else "开通VIP", R.drawable.ic_vip, "已有${formatPayCount(payCount)}人开通"))
            } else {
                list.add(XieNetMineItem(if (isVip) "续费VIP" else "开通VIP", R.drawable.ic_vip))
            }
            // 离线使用许可证入口
            if (AppConfigHelper.isOfflineUseLicenseValid()) {
                val license = API.cache().get(OfflineUseLicense::class.java)
                // A valid license without an expireTime shows the "obtained" text instead of a
                // date.
                val str = if (license?.expireTime == null) "已获得" else SimpleDateFormat("yyyy-MM-dd到期", Locale.CHINA).format(license.expireTime)
                list.add(XieNetMineItem("离线使用许可", R.drawable.ic_offline, str, false))
            } else {
                list.add(XieNetMineItem("购买离线使用许可", R.drawable.ic_offline))
            }
        }
        list.add(XieNetMineItem("权益包", R.drawable.ic_benefit_pkg))
        val appConfig = AppConfigHelper.appConfig
        val universalConfig = appConfig?.universal
        val loggedWxAndPaid = loginVO?.hasValidOrders == true
        // Sign-in needs the feature enabled in the stored sign-in info and a ready ad SDK. A VIP
        // user sees it only when the login data reports valid orders.
        val canShowSignIn = signInInfo?.config?.enabled == true && EasyAds.isReady && (isVip == false || loggedWxAndPaid) // 签到已开启、广告SDK已就绪，且未开通VIP或有有效订单
        if (canShowSignIn) {
            list.add(XieNetMineItem("签到送VIP", R.drawable.ic_sign_in, "已连续签到${signInInfo?.record?.count ?: 0}天"))
        }
        val openInvite = universalConfig?.inviteCodePromotion == true
        if (AppConfigHelper.canPay() && openInvite) {
            list.add(XieNetMineItem("邀请有奖", R.drawable.ic_invite_friend))
        }
        // Reads the login data through Utils rather than the local loginVO; a null value or null
        // flag hides the item, because only an explicit false shows it.
        if (openInvite && Utils.getLoginVO()?.isRegInvited == false) {
            list.add(XieNetMineItem("提交邀请码", R.drawable.ic_invite_code))
        }
        list.add(XieNetMineItem(getString(R.string.feedback), R.drawable.ic_feedback))
        list.add(XieNetMineItem("联系我们", R.drawable.ic_kefu))
        list.add(XieNetMineItem("注销账号", R.drawable.ic_canncel_user))
        
        // The adapter copies the cached isVip at build time; its click handler compares titles, so
        // any title changed here must be changed there too.
        binding.recyclerView.adapter = Adapter(requireActivity(), list, isVip)
    }

    /**
     * Stops with a toast when the last sign-in was today. Otherwise it explains the rules and
     * offers to start the reward video.
     */
    private fun handleSignIn(signInInfo: ContinuousSignInInfo) {
        val lastSignInTime = signInInfo.record?.lastSignInTime ?: 0L
        if (DateUtils.isToday(lastSignInTime)) {
            ToastUtils.showInfo("今日已签到")
            return
        }
        // Drops trailing zeros, so an award of 7 days prints as "7".
        val df = DecimalFormat("#.##")
        val dialog = MessageDialog(requireActivity())
        dialog.setTitleText("签到说明")
        val signInDays = signInInfo.config?.signInDays
        val awardVipDays = df.format(signInInfo.config?.awardVipDays ?: 0)
        dialog.setMessageText("通过完整观看视频完成签到，连续签到${signInDays}天可获得${awardVipDays}天VIP奖励。\n\n注意：中途不能中断，否则重新计数。")

        val lastSignInTime1 = signInInfo.record?.lastSignInTime ?: 0L
        // A zero last-sign-in time means no earlier sign-in, so the sub-message is omitted.
        if (lastSignInTime1 > 0) {
            dialog.setSubMessage("上次签到：${DateUtils.formatDate(lastSignInTime1, "yyyy-MM-dd HH:mm")}")
        }
        dialog.setPositiveButton("立即签到") { _ ->
            showSignInAd()
        }
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    /**
     * Force-show and ignore-limit make the video play regardless of the usual ad limits. The
     * sign-in request is sent only when the reward arrives; skipping, playback errors and load
     * failures just report an error.
     */
    private fun showSignInAd() {
        val option = RewardAdOption()
        option.setLoadingMask(LoadingDialog(requireActivity()))
        option.setForceShow(true)
        option.setIgnoreLimit(true)
        option.setListener(object : RewardAdListener {
            override fun onCreate(ad: IAd) {

            }

            override fun onRewardArrived(ad: IAd) {
                API.inst().signIn(object : RespDataCallback<ContinuousSignInResult> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, result: ContinuousSignInResult?) {
                        if (success) {
                            if (result?.awarded == true) {
                                AlertDialog.Builder(requireActivity()).setMessage("恭喜你，你已获得VIP天数奖励，签到天数已重置。").setPositiveButton("知道了", null).show()
                                // A completed streak forces a refresh, bypassing the throttle, so
                                // the new VIP expiry replaces the cached one.
                                updateState(true)
                            } else {
                                ToastUtils.showInfo("签到成功")
                            }
                        } else {
                            ToastUtils.showError("签到失败，${msg}")
                        }
                    }
                })
                // The ad is destroyed right after the request starts, without waiting for the
                // sign-in reply.
                ad.destroy()
            }

            override fun onSkip(ad: IAd) {
                ToastUtils.showError("签到失败，未看完视频")
                ad.destroy()
            }

            override fun onVideoError(ad: IAd) {
                ToastUtils.showError("签到失败，视频播放失败，请稍后重试")
                ad.destroy()
            }

            override fun onLoadFail(ad: IAd?) {
                ToastUtils.showError("签到失败，视频拉取失败，请稍后重试")
                // On a load failure no ad may exist, hence the null-safe destroy.
                ad?.destroy()
            }
        })
        AdHelper.showReward(requireActivity(), option)
    }

    /**
     * An inner class, so click handlers can reach the fragment's view model, sign-in info,
     * launcher and updateState.
     */
    inner class Adapter(private val activity: Activity, val list: List<XieNetMineItem>, private val isVip: Boolean)
        : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = MineItemBinding.inflate(activity.layoutInflater, parent, false)
            val holder = ViewHolder(binding)
            // One listener per holder, set at creation; it reads the bound item when clicked, so
            // recycled holders act on their current row.
            binding.root.setOnClickListener {
                val title = binding.item!!.title
                if ("开通VIP" == title || "续费VIP" == title) {
                    Utils.goOpenVip(activity)
                } else if (title == activity.getString(R.string.feedback)) {
                    val intent = Intent(activity, FeedbackActivity::class.java)
                    Utils.startActivity(activity, intent)
                } else if (title == "注销账号") {
                    // Cancelling needs two confirmations; the first warning also mentions losing
                    // VIP when the list was built for a VIP user.
                    var msg = "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                    if (isVip) {
                        msg = "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                    }
                    AlertDialog.Builder(activity).setTitle("警告").setMessage(msg).setPositiveButton("注销") { _, _ ->
                        AlertDialog.Builder(activity).setMessage("请再次确认是否注销账号").setPositiveButton("确认注销") { _, _ ->
                            this@MineFragment.viewModel.cancelAccount()
                        }.setNegativeButton("取消", null).show()
                    }.setNegativeButton("取消", null).show()
                } else if (title == "联系我们") {
                    XieNetCustomerServiceDialog(activity).show()
                } else if (title == "签到送VIP") {
                    val signInInfo1 = this@MineFragment.signInInfo
                    if (signInInfo1 != null) {
                        handleSignIn(signInInfo1)
                    }
                } else if (title == "邀请有奖") {
                    Utils.startActivity(requireContext(), InviteFriendActivity::class.java)
                } else if (title == "提交邀请码") {
                    Utils.startActivity(requireContext(), InputInviteCodeActivity::class.java)
                } else if (title == "我的二维码") {
                    // A null QR content does nothing. The bitmap is made on the app executor and
                    // shown back on the UI thread.
                    AppConfigHelper.generatePersonalQrCode()?.let {
                        MyApp.instance.executor.execute {
                            // The code is sized to 70% of the screen width in pixels.
                            val bitmap = CodeUtils.createQRCode(it, (UiUtils.getScreenWidth() * 0.7).toInt(), null)
                            bitmap?.let {
                                activity.runOnUiThread {
                                    val dialog = PersonalQrCodeDialog(activity, bitmap).show()
                                    dialog.registerEventObserver(object : DialogEventObserver {
                                        override fun onDismiss() {
                                            // The observer removes itself first, so it fires once;
                                            // closing the dialog then forces a user-info refresh.
                                            dialog.unregisterEventObserver(this)
                                            updateState(true)
                                        }
                                    })
                                }
                            }
                        }
                    }
                } else if (title == "购买离线使用许可") {
                    // 跳转到离线使用许可证购买页面
                    buyOfflineUseLicenseLauncher?.launch(Intent(requireContext(), BuyOfflineUseLicenseActivity::class.java).apply {
                        // Purchase tips and device IDs go to the purchase screen as extras; its
                        // result comes back to onLicensePurchaseResult.
                        putExtra("pay_tips", getString(R.string.buy_offline_use_license_tips))
                        putExtra("dev_ids", AppConfigHelper.getDevIds())
                    })
                } else if (title == "权益包") {
                    Utils.startActivity(requireContext(), BenefitPackageActivity::class.java)
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.iconView.setImageResource(holder.itemBinding.item!!.resId)
            // Every icon gets the same tint, whatever its drawable.
            holder.itemBinding.iconView.setColorFilter(Color.parseColor("#969CB2"))
            // Only the last row lacks a divider; with 8 items, position 7 is the only one without.
            holder.itemBinding.showDivider = position != list.size - 1
            holder.itemBinding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Holds the item binding so onBindViewHolder can set the row's data.
     */
    class ViewHolder(val itemBinding: MineItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
