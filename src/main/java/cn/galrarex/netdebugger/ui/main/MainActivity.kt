/*
 * Runs the home screen: a list of saved network connections taken from the view model's
 * connections LiveData, a left drawer that holds a profile fragment, and the logic that loads and
 * shows feed, full-screen video, splash-style and interstitial ads. onCreate sets up the drawer,
 * the list and its swipe menu, the login result handler and the click handlers, then asks for an
 * interstitial ad. onResume refreshes the avatar and either posts a close-all-ads event for VIP
 * users or calls showAd, which acts only on state that loadAd prepared earlier. The canFinish flag
 * is shared by every ad path and blocks the back button while an ad is being opened. String
 * actions posted on EventBus refresh the avatar, close the drawer or open the policy pages.
 */
package cn.galrarex.netdebugger.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.ConnectionItemBinding
import cn.galrarex.netdebugger.databinding.MainActivityBinding
import cn.galrarex.netdebugger.helper.AdHelper
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.ui.WebViewActivity
import cn.galrarex.netdebugger.ui.comm.TcpClientActivity
import cn.galrarex.netdebugger.ui.comm.TcpServerActivity
import cn.galrarex.netdebugger.ui.comm.UdpClientActivity
import cn.galrarex.netdebugger.ui.comm.UdpServerActivity
import cn.galrarex.netdebugger.ui.dialog.AdExplanationDialog
import cn.galrarex.netdebugger.ui.dialog.HighRecommendAppDialog
import cn.galrarex.netdebugger.ui.dialog.LoadingDialog
import cn.galrarex.netdebugger.ui.dialog.XieNetRecommendAppDialog
import cn.galrarex.netdebugger.ui.invite.InputInviteCodeActivity
import cn.galrarex.netdebugger.ui.invite.InviteFriendActivity
import cn.galrarex.netdebugger.ui.mine.MineFragment
import cn.galrarex.netdebugger.ui.setting.SettingsActivity
import cn.galrarex.netdebugger.ui.splash.SplashActivity
import cn.galrarex.netdebugger.util.Utils
import com.bumptech.glide.Glide
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.OnItemLongClickListener
import com.yanzhenjie.recyclerview.SwipeMenuItem
import java.util.Random
import kotlin.system.exitProcess
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @description 应用主页面活动类
 */
class MainActivity : BaseBindingActivity<XieNetMainViewModel, MainActivityBinding>() {
    /**
     * Built lazily on first use, after the activity exists; showAd shows it, and the full-video
     * listener or the 3-second timer in showAd dismisses it.
     */
    private val loadDialog: LoadDialog by lazy { LoadDialog(this) }
    /**
     * A single instance is placed in the left drawer by onCreate; an avatar click calls its
     * updateState before the drawer opens.
     */
    private val mineFragment = MineFragment()
    private var updateDialog: AppUpdateDialog? = null
    /**
     * Set in the full-video listener's onCreate and cleared on close or load failure; loadAd
     * reloads only when this is null or not ready, and showAd reads it.
     */
    private var fullVideoAd: IAd? = null
    private var interstitialAd: IAd? = null
    private var feedAd: IAd? = null
    /**
     * True from the start of a full-video load until rendering succeeds or the load fails, so
     * loadAd does not start a second load in between.
     */
    private var loadingFullVideoAd = false
    /**
     * Set by loadAd when a video load starts; showAd acts only while it is true and clears it
     * before showing, so a loaded video is shown at most once per load.
     */
    private var waitingShowFullVideoAd = false
    /**
     * Set by loadAd in place of a video load; the next showAd opens the splash screen in ad-only
     * mode and clears it.
     */
    private var waitingShowSplashAd: Boolean = false
    /**
     * onBackPressed ignores the back press while this is false; every place that sets it to false
     * also resets it to true through a delayed post.
     */
    private var canFinish = true

    init {
        // Runs on construction, before onCreate; if a later instance loads the same library again,
        // the runtime ignores that load.
        System.loadLibrary("app-native")
    }

    /**
     * The user counts as logged in exactly when the API reports that no login is required.
     */
    private fun isLoggedIn(): Boolean {
        return !Api.instance().isLoginRequired
    }

    private fun loadFeedAd() {
        // The ad helper renders a feed ad into adContainer. The container becomes visible only
        // once an ad is created, and it is emptied and hidden again on close, dislike or load
        // failure.
        AdHelper.showFeed(this, binding.adContainer, FeedAdOption().apply {
            // The width is the screen width less 8 dp; for example, a 1080 px screen at density 3
            // gives 1080 - 24 = 1056 px.
            width = UiUtils.getScreenWidth() - UiUtils.dp2px(8f)
            loadTimeoutMillis = 5000
            listener = object : SimpleAdListener() {
                override fun onClose(ad: IAd) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                override fun onCreate(ad: IAd) {
                    // Kept so that onDestroy can release this ad.
                    feedAd = ad
                    binding.adContainer.visibility = View.VISIBLE
                }

                override fun onDislike(ad: IAd, reason: String?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                // The ad may be null on load failure, so it is released with a safe call.
                override fun onLoadFail(ad: IAd?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad?.destroy()
                }

                override fun onShow(ad: IAd) {
                    // After a 500 ms delay the container is measured without limits; if its
                    // natural height is more than half the screen it is capped at half. For
                    // example, on a 2400 px tall screen a 1500 px ad is limited to 1200 px.
                    binding.adContainer.postDelayed({
                        binding.adContainer.measure(
                            View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val adHeight = binding.adContainer.measuredHeight
                        if (adHeight > UiUtils.getScreenHeight() * 0.5) {
                            val layoutParams = binding.adContainer.layoutParams
                            layoutParams.height = (UiUtils.getScreenHeight() * 0.5).toInt()
                            binding.adContainer.layoutParams = layoutParams
                        }
                    }, 500)
                }
            }
        })
    }

    /**
     * Refreshes the prompt and avatar from cached login data. The prompt shows when ads can be
     * shown and the user is either logged out, or logged in with payment possible. Because &&
     * binds tighter than ||, canPay is never checked for a logged-out user.
     */
    fun updateAvatar() {
        // 是否展示登录提示
        viewModel.showLoginPrompt.value =
            !isLoggedIn() && MyApp.instance.canShowAd() || isLoggedIn() && MyApp.instance.canShowAd() && AppConfigHelper.canPay()
        // Logged-in users get the cached avatar URL and the VIP prompt text. tvPrompt's click
        // handler in onCreate branches on this exact text, so both strings must match the strings
        // there.
        if (isLoggedIn()) {
            val loginVO = Api.cache().get(LoginVO::class.java)
            val user = loginVO?.userInfo
            // A missing or empty URL leaves the current image as it is rather than resetting it to
            // the default.
            if (user?.figureUrl != null && user.figureUrl!!.isNotEmpty()) {
                Glide.with(this).load(user.figureUrl).into(binding.ivAvatar)
            }
            viewModel.loginPromptText.value = "开通VIP去广告"
        } else {
            // When logged out, the avatar always resets to the default image and the text switches
            // to the login prompt.
            binding.ivAvatar.setImageResource(R.drawable.default_avatar)
            viewModel.loginPromptText.value = "登录去广告"
        }
    }

    /**
     * Prepares the next ad for showAd without showing it. It either marks a splash-style ad as
     * pending or starts a load-only full-screen video. It does nothing when ads are disabled or
     * when a ready video is already held.
     */
    fun loadAd() {
        if (!MyApp.instance.canShowAd()) {
            return
        }
        if (fullVideoAd == null || !fullVideoAd!!.isReady) {
            // 随机决定是否改为展示开屏广告
            val shouldLoadSplashAd = Random().nextBoolean()
            val kv = MyApp.mmkv()
            val lastSplashAdShowingMillis = kv.decodeLong("main_splash_ad_showing_millis")
            // For example, if the last splash showed at t and it is now t + 700,000 ms with the
            // flip true, the splash path is taken and no video load starts.
            if (System.currentTimeMillis() - lastSplashAdShowingMillis > 60 * 10 * 1000 && shouldLoadSplashAd) {
                // 距上次开屏广告展示超过10分钟
                waitingShowSplashAd = true
                waitingShowFullVideoAd = false
                return
            }
            val lastInstAdShowingMillis = kv.decodeLong("main_inst_ad_showing_millis")
            // 距上次插屏广告展示超过10分钟才加载
            if (System.currentTimeMillis() - lastInstAdShowingMillis > 60 * 10 * 1000 && !loadingFullVideoAd) {
                // Reached only when 10 minutes have passed since the last video show, which onShow
                // records, and no load is in progress. The flags are set before the load starts,
                // so a second loadAd call during loading skips this block.
                waitingShowSplashAd = false
                loadingFullVideoAd = true
                waitingShowFullVideoAd = true
                // 先销毁前一个广告
                fullVideoAd?.destroy()
                fullVideoAd = null
                AdHelper.showFullVideo(this, FullVideoAdOption().apply {
                    vertical = true
                    loadingMask = LoadingDialog(this@MainActivity)
                    // Load only: the helper does not show the ad once it is loaded; showAd shows
                    // it later.
                    setLoadOnly(true)
                    listener = object : SimpleAdListener() {
                        override fun onClose(ad: IAd) {
                            // Releases the ad and drops the reference, so the next loadAd starts a
                            // new load.
                            ad.destroy()
                            loadDialog.dismiss()
                            canFinish = true
                            fullVideoAd = null
                        }

                        override fun onCreate(ad: IAd) {
                            fullVideoAd = ad
                        }

                        override fun onLoadFail(ad: IAd?) {
                            ad?.destroy()
                            canFinish = true
                            fullVideoAd = null
                            // 恢复等待展示和加载中两个状态
                            waitingShowFullVideoAd = false
                            loadingFullVideoAd = false
                        }

                        override fun onRenderFail(ad: IAd) {
                            // Closes the loading dialog that showAd opened.
                            loadDialog.dismiss()
                        }

                        override fun onRenderSuccess(ad: IAd) {
                            // Successful rendering ends the loading phase; the ad stays held until
                            // showAd uses it.
                            loadingFullVideoAd = false
                        }

                        override fun onShow(ad: IAd) {
                            canFinish = true
                            loadDialog.dismiss()
                            // Records the show time that loadAd's 10-minute check reads.
                            kv.encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                        }
                    }
                })
            }
        }
    }

    /**
     * Acts on what loadAd prepared; onResume calls it for non-VIP users. A pending splash ad opens
     * SplashActivity with show_ad_only and blocks back for 1 second. Otherwise a pending video is
     * shown at once if ready, or polled for up to 3 seconds.
     */
    private fun showAd() {
        if (waitingShowSplashAd) {
            // 打开开屏页，仅展示广告
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra("show_ad_only", true)
            Utils.startActivity(this, intent)
            canFinish = false
            binding.adContainer.postDelayed({
                canFinish = true
            }, 1000)
            waitingShowSplashAd = false
            return
        }
        // Copied to a local val so the null check holds as a smart cast and the background thread
        // uses this same ad even if the field is replaced later.
        val fullVideoAd = fullVideoAd
        if (!waitingShowFullVideoAd || fullVideoAd == null) {
            return
        }
        // Cleared before showing, so another onResume does not show the same ad twice.
        waitingShowFullVideoAd = false
        canFinish = false
        loadDialog.show()
        if (fullVideoAd.isReady) {
            fullVideoAd.show()
        } else {
            // 异步去线程池等待广告准备好然后展示
            MyApp.instance.executor.execute {
                val waitMillis = 3000
                val startMillis = System.currentTimeMillis()
                while (System.currentTimeMillis() - startMillis < waitMillis) {
                    if (fullVideoAd.isReady) {
                        // 等待期间广告已经ready，则跳出循环
                        break
                    }
                    Thread.sleep(50)
                }
                runOnUiThread {
                    // 等待结束后仍需确认广告已就绪
                    if (fullVideoAd.isReady) {
                        fullVideoAd.show()
                    }
                }
            }
        }
        // 3秒后恢复状态
        binding.adContainer.postDelayed({
            // Whatever happened, back is re-enabled and the dialog dismissed after 3 s, so a video
            // that never becomes ready does not keep the screen blocked.
            canFinish = true
            loadDialog.dismiss()
        }, 3000)
    }

    private fun showAdExplanation() {
        // Shows the explanation dialog after 100 ms, only if the stored flag is unset and either
        // config allows ads or debug mode is on.
        if (!MyApp.mmkv().decodeBool("ad_explanation_prompt_shown") && (AppConfigHelper.canAdShow() || MyApp.instance.isDebugMode)) {
            val dialog = AdExplanationDialog(this)
            binding.adContainer.postDelayed({
                dialog.show()
            }, 100)
        }
    }

    /**
     * Called from each onCreate; skipped when a splash ad was already shown on app entry. Back
     * stays blocked until the ad closes, shows or fails to load, or for at most 3 seconds.
     */
    private fun showInterstitialAd() {
        if (MyApp.instance.enterSplashAdShown) {
            // 开屏广告展示过了，就不展示插屏广告
            return
        }
        canFinish = false
        // Releases any earlier interstitial before asking for a new one; the new one is stored in
        // onCreate so onDestroy can release it.
        interstitialAd?.destroy()
        binding.adContainer.postDelayed({
            canFinish = true
        }, 3000)
        AdHelper.showInterstitial(this, InterstitialAdOption().apply {
            vertical = true
            listener = object : SimpleAdListener() {
                override fun onClose(ad: IAd) {
                    canFinish = true
                }

                override fun onCreate(ad: IAd) {
                    interstitialAd = ad
                }

                override fun onLoadFail(ad: IAd?) {
                    canFinish = true
                }

                override fun onShow(ad: IAd) {
                    canFinish = true
                }
            }
        })
    }

    /**
     * An open drawer is closed first. Otherwise, and only while canFinish is true, a
     * recommendation dialog may replace the normal exit. A back press while canFinish is false
     * does nothing.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
            return
        }
        if (canFinish) {
            val recommendApps = AppConfigHelper.appConfig?.universal?.recommendApps
            // A recommendation needs a non-empty list, ads allowed and personalised ads enabled.
            if (!recommendApps.isNullOrEmpty() && MyApp.instance.canShowAd() && PrivacyMgr.isPersonalAdsEnabled()) {
                // The first app marked highly recommended that also has detail gets its own
                // dialog; if none qualifies, the whole list goes to the general recommendation
                // dialog.
                val highlyRecommendApp = recommendApps.firstOrNull { it.highlyRecommended == true && it.detail != null }
                if (highlyRecommendApp != null) {
                    HighRecommendAppDialog(
                        this@MainActivity,
                        highlyRecommendApp,
                        object : HighRecommendAppDialog.Callback {
                            // Opens the app's market page, then finishes; pkgName must be set for
                            // a highly recommended app, since it is force-unwrapped.
                            override fun onViewDetail(): Boolean {
                                // 打开高推应用的详情
                                MarketUtil.navigateToAppMarket(
                                    this@MainActivity,
                                    highlyRecommendApp.pkgName!!,
                                    highlyRecommendApp.detailUrl,
                                    highlyRecommendApp.defaultDetailUrl
                                )
                                finish()
                                return true
                            }

                            override fun onIgnore(): Boolean {
                                // 返回直接结束应用
                                finish()
                                return true
                            }
                        }).show()
                    return
                }
                XieNetRecommendAppDialog(this, recommendApps).show()
                return
            }
            // When no recommendation applies, the default back handling runs.
            super.onBackPressed()
        }
    }

    override fun getViewBindingClass() = MainActivityBinding::class.java
    override fun getViewModelClass() = XieNetMainViewModel::class.java

    /**
     * @description 连接列表适配器
     */
    class ConnectionsAdapter(private val viewModel: XieNetMainViewModel) :
        RecyclerView.Adapter<ConnectionsAdapter.ConnectionsViewHolder>() {
        /**
         * 点击监听器
         * 外部设置
         */
        var onItemClickListener: OnItemClickListener? = null

        /**
         * 长按监听器
         * 外部设置
         */
        var onItemLongClickListener: OnItemLongClickListener? = null

        /**
         * 连接项视图持有者
         * @param binding 条目视图绑定
         */
        class ConnectionsViewHolder(val binding: ConnectionItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Reads the list directly from the view model, so a null list counts as empty; the
         * activity calls notifyDataSetChanged on each change.
         */
        override fun getItemCount(): Int {
            return viewModel.connections.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ConnectionsViewHolder, position: Int) {
            // The list is non-null whenever items are bound, since getItemCount returns 0 for a
            // null list.
            val connection = viewModel.connections.value!![position]
            holder.binding.connection = connection
            // Stored in the binding so the click handlers set in onCreateViewHolder read the
            // position that is bound at click time.
            holder.binding.position = position
            // Gives each connection type 0 to 3 its own indicator color; these are the four types
            // that the item click in onCreate sends to the TCP client, TCP server, UDP client and
            // UDP server screens. Any other type is white.
            val color = when (connection.type) {
                0 -> 0xff03DAC5
                1 -> 0xffF39E18
                2 -> 0xffAB76E1
                3 -> 0xff657CE3
                else -> 0xffffffff
            }
            // The literals are Long, so toInt keeps the low 32 bits that make up the ARGB color.
            holder.binding.indicator.setBackgroundColor(color.toInt())
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ConnectionsViewHolder {
            val binding = ConnectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Listeners are set once per holder and read binding.position when clicked, so a
            // recycled holder reports its current position.
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(it, binding.position!!)
            }
            binding.root.setOnLongClickListener {
                onItemLongClickListener?.onItemLongClick(it, binding.position!!)
                // Returning true consumes the long press.
                true
            }
            return ConnectionsViewHolder(binding)
        }
    }

    /**
     * Registered in onCreate; the avatar click and the prompt click both pass it to Utils.goLogin.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        updateDialog = AppUpdateDialog(this, AppConfigHelper.getNewestApkInfo())
        Utils.checkAppUpdateAndPrompt(updateDialog!!, false)
        val slideLayoutParams = binding.leftSlideLayout.layoutParams
        // The drawer panel is widened to the full screen width.
        slideLayoutParams.width = UiUtils.getScreenWidth()
        binding.leftSlideLayout.layoutParams = slideLayoutParams
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.leftSlideLayout, mineFragment)
            commitAllowingStateLoss()
        }
        // Locked closed so a swipe cannot open it; only the avatar click opens it, through
        // openDrawer.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // When the login screen returns with success and invite promotion is on, a user without a
        // registered invite goes to invite-code entry if new, or to the invite-friend page
        // otherwise; an already invited user may also get the invite-friend page. User info is
        // fetched again whatever the result code.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val inviteCodePromotion = AppConfigHelper.appConfig?.universal?.inviteCodePromotion == true
                if (inviteCodePromotion) {
                    val inviteFriendShown =
                        MyApp.mmkv().decodeBool("invite_friend_page_shown", false)
                    val loginVO = Utils.getLoginVO()
                    // 是否已经填写过邀请码
                    val registerInvited = loginVO?.isRegInvited != false
                    // A null login cache counts as already invited; only an explicit false means
                    // no invite code yet.
                    if (!registerInvited) {
                        // The email login returns RESULT_OK without data: no flag counts as not new.
                        val isNewUser = result.data?.getBooleanExtra("is_new_user", false) == true
                        if (isNewUser) {
                            // 新用户，显示填写邀请码页面
                            Utils.startActivity(this@MainActivity, InputInviteCodeActivity::class.java)
                        } else {
                            // The invite-friend page opens only if it was not shown before and
                            // payment is possible.
                            if (!inviteFriendShown && AppConfigHelper.canPay()) {
                                // 老用户，显示邀请好友页面
                                Utils.startActivity(
                                    this@MainActivity,
                                    InviteFriendActivity::class.java
                                )
                            }
                        }
                    } else {
                        if (!inviteFriendShown && AppConfigHelper.canPay()) {
                            // 之前填写过邀请码了，显示邀请好友页面
                            Utils.startActivity(this@MainActivity, InviteFriendActivity::class.java)
                        }
                    }
                }
            }
            // 重新获取用户信息
            Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: UserDetailInfo?
                ) {
                    // Stores the fetch time whatever the outcome. VIP users then trigger the
                    // close-all-ads event, and the avatar is refreshed.
                    MyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                    if (Utils.isVip()) {
                        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
                    }
                    updateAvatar()
                }
            })
        }
        // Logged-in users get the drawer with refreshed fragment state; everyone else is sent to
        // login.
        binding.layoutAvatar.setOnClickListener {
            if (isLoggedIn()) {
                mineFragment.updateState()
                binding.drawerLayout.openDrawer(Gravity.START)
            } else {
                Utils.goLogin(this, loginLauncher)
            }
        }
        binding.tvPrompt.setOnClickListener {
            // Branches on the exact text that updateAvatar set; any other text does nothing.
            when (viewModel.loginPromptText.value) {
                "开通VIP去广告" -> {
                    Utils.goOpenVip(this)
                }
                "登录去广告" -> {
                    Utils.goLogin(this, loginLauncher)
                }
            }
        }
        // A feed ad is loaded on every change that leaves the list non-empty, not only on the
        // first.
        viewModel.connections.observe(this) {
            if (!it.isNullOrEmpty()) {
                // 有连接时再加载Feed广告
                loadFeedAd()
            }
        }
        binding.fab.setOnClickListener {
            startActivity(Intent(this, AddOrUpdateConnActivity::class.java))
        }
        binding.ivSettings.setOnClickListener {
            Utils.startActivity(this, Intent(this, SettingsActivity::class.java))
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // Each item gets delete, then edit, in its right menu; that order gives the menu positions
        // 0 and 1 used in the menu click handler. Each button is 80 dp wide.
        binding.recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            val width = UiUtils.dp2px(80f)
            var item = SwipeMenuItem(this)
                .setBackground(R.drawable.selector_red)
                .setImage(R.drawable.ic_action_delete)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // 添加到右侧菜单
            rightMenu.addMenuItem(item)
            item = SwipeMenuItem(this)
                .setBackground(R.drawable.selector_blue)
                .setImage(R.drawable.ic_action_edit)
                .setText("编辑")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(item)
        }
        // 菜单点击监听
        binding.recyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            // menuBridge.position is the menu item index: 0 asks for delete confirmation, and any
            // other index opens the edit screen with the connection.
            viewModel.connections.value?.get(position)?.let { conn ->
                when (menuBridge.position) {
                    0 -> {
                        AlertDialog.Builder(this)
                            .setMessage("确定要删除吗？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok) { _, _ ->
                                viewModel.deleteConnection(conn)
                            }
                            .show()
                    }
                    else -> {
                        val intent = Intent(this, AddOrUpdateConnActivity::class.java)
                        intent.putExtra("connection", conn)
                        Utils.startActivity(this, intent)
                    }
                }
            }
        }
        val adapter = ConnectionsAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        // A click stamps the item's activeTime and saves it before opening the screen for its
        // type; an unknown type is saved but opens nothing.
        adapter.onItemClickListener = OnItemClickListener { _, adapterPosition ->
            val connection = viewModel.connections.value?.get(adapterPosition)
            if (connection != null) {
                // 更新一下激活时间
                connection.activeTime = System.currentTimeMillis()
                viewModel.updateConnection(connection)
                when (connection.type) {
                    0 -> {
                        startActivity(
                            Intent(
                                this,
                                TcpClientActivity::class.java
                            ).putExtra("connection", connection))
                    }
                    1 -> {
                        startActivity(
                            Intent(
                                this,
                                TcpServerActivity::class.java
                            ).putExtra("connection", connection))
                    }
                    2 -> {
                        startActivity(
                            Intent(
                                this,
                                UdpClientActivity::class.java
                            ).putExtra("connection", connection))
                    }
                    3 -> {
                        startActivity(
                            Intent(
                                this,
                                UdpServerActivity::class.java
                            ).putExtra("connection", connection))
                    }
                }
            }
        }
        // A second observer redraws the whole list on every change.
        viewModel.connections.observe(this) { adapter.notifyDataSetChanged() }
        Api.instance().uploadDeviceInfo(this)
        showInterstitialAd()
        showAdExplanation()
    }

    /**
     * Releases every held ad and unregisters from EventBus, then ends the process after
     * super.onDestroy.
     */
    override fun onDestroy() {
        interstitialAd?.destroy()
        feedAd?.destroy()
        fullVideoAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        exitProcess(0)
    }

    /**
     * Handles action strings posted on the default EventBus.
     */
    @Subscribe
    fun onEvent(action: String) {
        when (action) {
            "cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ADDED" -> {
                // After 500 ms, if the list is non-empty and the one-time flag is unset, the flag
                // is set first and a hint that cannot be cancelled is shown; its button opens the
                // first item's right menu.
                binding.fab.postDelayed({
                    if (!viewModel.connections.value.isNullOrEmpty()) {
                        if (!MyApp.mmkv().decodeBool("connection_item_menu_prompt")) {
                            MyApp.mmkv().encode("connection_item_menu_prompt", true)
                            AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("按住条目，向右滑动，可拖出菜单。")
                                .setPositiveButton("立即查看") { _, _ ->
                                    // 展开第一个条目的菜单
                                    binding.recyclerView.smoothOpenRightMenu(0)
                                }
                                .setCancelable(false)
                                .show()
                        }
                    }
                }, 500)
            }
            "cn.galrarex.netdebugger.ACTION_ON_USER_INFO_GOT",
                "cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED" -> {
                updateAvatar()
                // Both actions refresh the avatar; only the login-required action also closes the
                // drawer.
                if (action == "cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED") {
                    binding.drawerLayout.closeDrawer(Gravity.START)
                }
            }
            "cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE" -> {
                binding.drawerLayout.closeDrawer(Gravity.START)
            }
            "cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY" -> {
                // Both policy pages open in WebViewActivity with a title and a URL from the app
                // config.
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.privacy_policy))
                intent.putExtra("url", AppConfigHelper.getPolicyUrl())
                startActivity(intent)
            }
            "cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT" -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", AppConfigHelper.getUserAgreementUrl())
                startActivity(intent)
            }
        }
    }


    /**
     * Each return to the screen refreshes the avatar. VIP users then post close-all-ads, and other
     * users get any ad that was prepared. A blacklisted account or device gets a dialog that
     * cannot be cancelled, and its OK button finishes the activity.
     */
    override fun onResume() {
        super.onResume()
        updateAvatar()
        if (Utils.isVip()) {
            EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
        } else {
            showAd()
        }
        if (AppConfigHelper.isBlacklist()) {
            DefaultAlertDialog(this).setTitle("提示")
                .setMessage("检测到当前${if (AppConfigHelper.isBlacklistUser()) "账号" else "设备"}可能违反了我们的使用协议，我们已禁止了您的使用权限，如有疑问，请联系客服。").setCancelable(
                    false)
                .setPositiveButton(
                    R.string.ok
                ) { finish() }
                .show()
        }
    }
}
