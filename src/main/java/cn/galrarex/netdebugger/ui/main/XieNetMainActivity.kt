/*
 * Runs the app's main screen. It lists saved connections from XieNetMainViewModel, opens the
 * matching TCP or UDP client or server screen on a tap, and offers delete and edit actions through
 * a swipe menu. Ads, the login and VIP state, and exit prompts are all coordinated here. Ad
 * loading shares the container binding.a, so native and banner ads replace each other and are
 * cleared the same way. String actions delivered to onEvent, plus onResume and login results,
 * refresh the avatar, close the drawer, close ads or trigger an interstitial.
 */
package cn.galrarex.netdebugger.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.BindingAdapter
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.XieNetMyApp
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.databinding.ConnectionItemBinding
import cn.galrarex.netdebugger.databinding.MainActivityBinding
import cn.galrarex.netdebugger.helper.XieNetAppConfigHelper
import cn.galrarex.netdebugger.helper.b_2
import cn.galrarex.netdebugger.ui.XieNetBaseBindingActivity
import cn.galrarex.netdebugger.ui.comm.XieNetTcpClientActivity
import cn.galrarex.netdebugger.ui.comm.XieNetTcpServerActivity
import cn.galrarex.netdebugger.ui.comm.XieNetUdpClientActivity
import cn.galrarex.netdebugger.ui.comm.XieNetUdpServerActivity
import cn.galrarex.netdebugger.ui.dialog.HighRecommendAppDialog
import cn.galrarex.netdebugger.ui.dialog.XieNetRecommendAppDialog
import cn.galrarex.netdebugger.ui.setting.XieNetSettingsActivity
import cn.galrarex.netdebugger.util.XieNetUtils
import com.yanzhenjie.recyclerview.e_2
import com.yanzhenjie.recyclerview.f_2
import com.yanzhenjie.recyclerview.i_2
import com.yanzhenjie.recyclerview.j_2
import com.yanzhenjie.recyclerview.l_2
import org.greenrobot.eventbus.c_2
import kotlin.system.exitProcess

/**
 * The main screen's activity. The layout and view-model class come from the overrides below; the
 * base class is assumed to supply binding and viewModel before onCreate's body runs.
 */
class XieNetMainActivity : XieNetBaseBindingActivity<XieNetMainViewModel, MainActivityBinding>() {
    /**
     * The native, interstitial and banner ad handles are kept so that onDestroy and the
     * close-all-ads action can destroy whichever ones exist.
     */
    private var nativeAd: NativeAd? = null
    private var instlAd: InstlAd? = null
    private var bannerAd: BannerAd? = null
    /**
     * True from the start of an interstitial request until its result arrives or the 5000 ms timer
     * in showInstlAd clears it; while true, further requests are ignored.
     */
    private var loadingInstlAd = false

    /**
     * 是否可结束
     */
    private var canFinish = true

    /**
     * 等待显示插屏
     */
    var waitShowInstl = false
    override val layoutId: Int
        get() = R.layout.main_activity

    override val viewModelClass: Class<XieNetMainViewModel>
        get() = XieNetMainViewModel::class.java
    /**
     * Registered in onCreate, because androidx only accepts result launchers registered before the
     * activity is started.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private var updateDialog: AppUpdateDialog? = null
    /**
     * A single fragment instance is placed in the drawer and reused, so updateState can be called
     * on it before each opening.
     */
    private val mineFragment = XieNetMineFragment()

    /**
     * Lazy creation builds the requester on first use only, which happens in onCreate's permission
     * check.
     */
    private val permissionsRequester: PermissionsRequester2 by lazy {
        PermissionsRequester2(this)
    }

    /**
     * Loads the native library when the activity object is constructed, before any lifecycle
     * callback.
     */
    init {
        System.loadLibrary("app-native")
    }

    /**
     * Also runs for the close-all-ads action. Because native and banner ads share binding.a, this
     * empties the container whichever ad is in it, and clears adLoading so a later loadNativeAd is
     * not blocked.
     */
    private fun destroyBannerAd() {
        adLoading = false
        binding.a.removeAllViews()
        binding.a.visibility = View.GONE
        bannerAd?.destroy()
        bannerAd = null
    }

    /**
     * Used only as the fallback when a native ad fails. The container becomes visible only if the
     * returned bean carries an ad, and both dismissal and load failure tear it down through
     * destroyBannerAd.
     */
    private fun loadBannerAd() {
        b_2.c(
            this,
            binding.a,
            false,
            5000,
            { bean ->
                bannerAd = bean.ad
                if (bannerAd != null) {
                    binding.a.visibility = View.VISIBLE
                }
            },
            object : AdStateListener {
                override fun onShow() {
                    adLoading = false
                }

                override fun onDismiss() {
                    destroyBannerAd()
                }

                override fun onClicked() {
                }

                override fun onLoadFail() {
                    destroyBannerAd()
                }
            },
            XieNetMyApp.instance.adProvider?.latestShowAdPlatform
        )
    }

    /**
     * Checked by loadNativeAd. It is cleared when a native ad is cached, when a banner is shown
     * and in destroyBannerAd.
     */
    private var adLoading = false
    /**
     * Triggered whenever the connection list is non-empty, so it returns early to avoid stacking
     * ads: either the container already has a view, or a load is in progress.
     */
    private fun loadNativeAd() {
        if (binding.a.childCount > 0) {
            return
        }
        if (adLoading) {
            return
        }
        // Any previous native ad is destroyed before a new request replaces the nativeAd
        // reference.
        nativeAd?.destroy()
        // The requested width is the screen width minus 8 dp, e.g. 1080 px minus 24 px at 3x
        // density gives 1056 px.
        val adWidth = UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f)
        b_2.e(this, adWidth, false, 1, 5000, { bean ->
            nativeAd = bean.ad
        }, object : NativeAd.Listener {
            override fun onLoad(list: List<NativeAd.Ad>) {

            }

            // The cached ad is shown into binding.a, and the container is made visible first so
            // that the view has room to lay out.
            override fun onCached(ad: NativeAd.Ad) {
                adLoading = false
                binding.a.visibility = View.VISIBLE
                nativeAd?.show(binding.a, ad)
            }

            override fun onShow(adView: View) {
                // 限制广告高度不超过屏幕宽度的1.1倍
                binding.a.postDelayed({
                    // The check runs 500 ms after showing so the ad view has content. measure(0,
                    // 0) passes UNSPECIFIED specs, so measuredHeight is the natural height. On a
                    // 1080 px wide screen the cap is 1188 px, and only a taller container gets a
                    // fixed height.
                    binding.a.measure(0, 0)
                    if (binding.a.measuredHeight > UiUtils.getDisplayScreenWidth() * 1.1) {
                        val layoutParams = binding.a.layoutParams
                        layoutParams.height = (UiUtils.getDisplayScreenWidth() * 1.1).toInt()
                        binding.a.layoutParams = layoutParams
                    }
                }, 500)
            }

            // Both a click and a close remove the ad view and hide the container, so the list
            // regains the space.
            override fun onClicked(adView: View) {
                binding.a.removeAllViews()
                binding.a.visibility = View.GONE
            }

            override fun onClosed(adView: View) {
                binding.a.removeAllViews()
                binding.a.visibility = View.GONE
            }

            // A failed native ad falls back to a banner in the same container.
            override fun onFail() {
                loadBannerAd()
            }
        }, XieNetMyApp.instance.adProvider?.latestShowAdPlatform)
    }

    /**
     * 显示插屏广告
     */
    private fun showInstlAd(force: Boolean) {
        // The timestamp is written in onShow, so only an interstitial that was actually displayed
        // starts the gap. 6 * 3600_000 is 21,600,000 ms. With force set, the gap check is skipped,
        // but an existing ad or a pending load still stops the request.
        val last = XieNetMyApp.mmkv().decodeLong("last_file_main_inst_ad_showing_millis")
        // 6个小时显示一次
        if (!force && System.currentTimeMillis() - last <= 6 * 3600_000) {
            return
        }
        if (instlAd != null) {
            return
        }
        if (loadingInstlAd) {
            return
        }
        // canFinish is false from here until an ad callback or the 5000 ms timer, and during that
        // window onBackPressed ignores presses that don't close the drawer.
        canFinish = false
        loadingInstlAd = true
        binding.a.postDelayed({
            canFinish = true
            loadingInstlAd = false
        }, 5000)
        // The success lambda stores the ad and ends the loading state before the timer would.
        b_2.d(this, false, true, false, 2000, { bean ->
            instlAd = bean.ad
            loadingInstlAd = false
        }, object : AdStateListener {
            override fun onShow() {
                XieNetMyApp.mmkv().encode("last_file_main_inst_ad_showing_millis", System.currentTimeMillis())
                canFinish = true
            }

            // Dismissal destroys the ad and nulls the handle so the next showInstlAd call is not
            // blocked by the instlAd != null check.
            override fun onDismiss() {
                canFinish = true
                instlAd?.destroy()
                instlAd = null
            }

            override fun onClicked() {
                canFinish = true
            }

            override fun onLoadFail() {
                canFinish = true
                instlAd = null
            }
        }, XieNetMyApp.instance.adProvider?.latestShowAdPlatform)
    }

    /**
     * The login state comes from Api and is the inverse of whether login is required.
     */
    private fun isLoggedIn(): Boolean {
        return !Api.instance().isLoginRequired
    }

    /**
     * Recomputes all header state, so it is called on resume, after login results and on user-info
     * or login-required actions. The login prompt starts as visible only for non-VIP users when
     * ads can show, and the logged-in branch then hides it.
     */
    internal fun updateAvatar() {
        viewModel.showLoginPrompt.value = !XieNetUtils.isVip() && XieNetMyApp.instance.canAdShow()
        if (isLoggedIn()) {
            var hasUserIcon = true
            val loginVO = Api.cache()[LoginVO::class.java]
            // The avatar is loaded only when figureUrl is non-empty. A non-null figureUrl implies
            // non-null loginVO and userInfo, so the !! below cannot fail.
            if (loginVO?.userInfo?.figureUrl.isNullOrEmpty()) {
                hasUserIcon = false
            }
            if (hasUserIcon) {
                com.bumptech.glide.b_2.H(this).q(loginVO!!.userInfo!!.figureUrl).o1(binding.d)
            }
            viewModel.showLoginPrompt.value = false
            viewModel.showAvatar.value = true
            // The 55 dp left padding on binding.l leaves room for the visible avatar.
            binding.l.setPadding(UiUtils.dp2px(55f), 0, 0, 0)
            viewModel.loginPromptText.value = "开通VIP去广告"
        } else {
            val appConfig = XieNetAppConfigHelper.appConfig
            val universal = appConfig?.universal
            var show = true
            // The avatar stays shown when there is no config. It is hidden only when the config
            // exists and both canShowAd and canPay are explicitly false, not null.
            if (universal != null && universal.canShowAd == false && universal.canPay == false) {
                show = false
            }
            viewModel.showAvatar.value = show
            binding.d.setImageResource(R.drawable.default_avatar)
            viewModel.loginPromptText.value = "登录去广告"
            // Padding is 55 dp when the avatar shows and 20 dp when it is hidden.
            var paddingDp = 20f
            if (show) {
                paddingDp = 55f
            }
            binding.l.setPadding(UiUtils.dp2px(paddingDp), 0, 0, 0)
        }
    }

    /**
     * An open drawer is closed first. Otherwise nothing happens while canFinish is false, which is
     * the interstitial-loading window.
     */
    override fun onBackPressed() {
        if (binding.b.isDrawerOpen(Gravity.START)) {
            binding.b.closeDrawer(Gravity.START)
            return
        }
        if (canFinish) {
            val appConfig = XieNetAppConfigHelper.appConfig
            val recommendApps = appConfig?.universal?.recommendApps
            // The normal back behavior applies when there are no recommended apps, ads may not
            // show, or personal ads are disabled.
            if (recommendApps == null || recommendApps.isEmpty() || !XieNetMyApp.instance.canAdShow() || !PrivacyMgr.isPersonalAdsEnabled()) {
                super.onBackPressed()
            } else {
                // The first app that is highly recommended and has a detail gets the dedicated
                // dialog. Both of that dialog's choices finish the activity, and viewing the
                // detail opens the app market first.
                val recommendApp = recommendApps.firstOrNull {
                    it.highlyRecommended == true && it.detail != null
                }
                if (recommendApp != null) {
                    HighRecommendAppDialog(this, recommendApp, object : HighRecommendAppDialog.Callback {
                        override fun onViewDetail(): Boolean {
                            MarketUtil.navigateToAppMarket(this@XieNetMainActivity, recommendApp.pkgName!!, recommendApp.markets!!, recommendApp.detailUrl!!)
                            finish()
                            return true
                        }

                        override fun onIgnore(): Boolean {
                            finish()
                            return true
                        }
                    }).show()
                } else {
                    // When no app qualifies, the whole list goes to the general recommendation
                    // dialog.
                    XieNetRecommendAppDialog(this, recommendApps).show()
                }
            }
        }
    }

    /**
     * The view model is bound before the observers and adapters below read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        if (!c_2.f().o(this)) {
            c_2.f().v(this)
        }
        // The update dialog is built from the newest APK info and handed to XieNetUtils for the
        // update check.
        updateDialog = AppUpdateDialog(this, XieNetAppConfigHelper.getNewestApkInfo())
        updateDialog?.let {
            XieNetUtils.checkAppUpdateAndPrompt(it, false)
        }
        //设置滑动界面宽度为屏幕宽度
        val layoutParams = binding.h.layoutParams
        // The drawer panel binding.h is widened to the full screen width.
        layoutParams.width = UiUtils.getDisplayScreenWidth()
        binding.h.layoutParams = layoutParams
        // The mine fragment is placed into leftSlideLayout. commitAllowingStateLoss lets the
        // commit go through even when state has already been saved.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.leftSlideLayout, mineFragment)
            commitAllowingStateLoss()
        }
        // Locking the drawer closed blocks swipe-open. It opens only from the binding.i click
        // below, and only for logged-in users.
        binding.b.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The launcher's result is not inspected. User info is always refetched with the first
        // argument true, the fetch time is stored, and a VIP then triggers the close-all-ads
        // action before the header is refreshed.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo?> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                    XieNetMyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                    if (XieNetUtils.isVip()) {
                        c_2.f().q("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
                    }
                    updateAvatar()
                }
            })
        }
        // A logged-in user gets the drawer with refreshed fragment state, and anyone else is sent
        // to login through loginLauncher.
        binding.i.setOnClickListener {
            if (isLoggedIn()) {
                mineFragment.updateState()
                binding.b.openDrawer(Gravity.START)
            } else {
                XieNetUtils.goLogin(this, loginLauncher)
            }
        }
        // A native ad is requested only once there is at least one connection.
        viewModel.connections.observe(this) { connections: List<XieNetConnection?>? ->
            if (connections != null && !connections.isEmpty()) {
                loadNativeAd()
            }
        }
        binding.c.setOnClickListener {
            val intent = Intent(this, XieNetAddOrUpdateConnActivity::class.java)
            startActivity(intent)
        }
        binding.e.setOnClickListener {
            val intent = Intent(this, XieNetSettingsActivity::class.java)
            XieNetUtils.startActivity(this, intent)
        }
        binding.j.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Two 80 dp wide, full-height items are added to the right menu: delete with a red
        // background, then edit with a blue one.
        binding.j.setSwipeMenuCreator { _: i_2?, rightMenu: i_2, _: Int ->
            val width = UiUtils.dp2px(80f)
            var deleteItem: l_2 = l_2(this)
            deleteItem.k(R.drawable.selector_red)
            deleteItem.p(R.drawable.ic_action_delete)
            deleteItem.s("删除")
            deleteItem.u(Color.WHITE)
            deleteItem.z(width)
            deleteItem.o(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.a(deleteItem)
            deleteItem = l_2(this)
            deleteItem.k(R.drawable.selector_blue)
            deleteItem.p(R.drawable.ic_action_edit)
            deleteItem.s("编辑")
            deleteItem.u(Color.WHITE)
            deleteItem.z(width)
            deleteItem.o(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.a(deleteItem)
        }
        // The connection is looked up by position in the current LiveData value, and the action is
        // skipped if the list or the entry is null.
        binding.j.setOnItemMenuClickListener { bridge: j_2, position: Int ->
            bridge.a()
            val connections = viewModel.connections.value
            if (connections != null) {
                val connection = connections[position]
                if (connection != null) {
                    // When bridge.c() is 0, deletion asks for confirmation first. Any other value
                    // opens the add-or-update screen with the connection as the "connection"
                    // extra.
                    if (bridge.c() == 0) {
                        DefaultAlertDialog(this).setMessage("确定要删除吗？")
                            .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok) { _: View? -> viewModel.deleteConnection(connection) }
                            .show()
                    } else {
                        val intent = Intent(this, XieNetAddOrUpdateConnActivity::class.java)
                        intent.putExtra("connection", connection)
                        XieNetUtils.startActivity(this, intent)
                    }
                }
            }
        }
        // The adapter reads rows straight from the view model. The companion binding adapter
        // triggers a full refresh when the list changes.
        val adapter = ConnectionsAdapter(viewModel)
        binding.j.adapter = adapter
        adapter.onItemClickListener = e_2 { _: View?, position: Int ->
            val connections = viewModel.connections.value
            if (connections != null) {
                val connection = connections[position]
                if (connection != null) {
                    // The active time is stamped and saved before the connection screen opens.
                    connection.activeTime = System.currentTimeMillis()
                    viewModel.updateConnection(connection)
                    // Types 0 to 3 map to TCP client, TCP server, UDP client and UDP server. Any
                    // other type opens nothing, though the active time is still updated.
                    when (connection.type) {
                        0 -> {
                            val intent = Intent(this, XieNetTcpClientActivity::class.java)
                            intent.putExtra("connection", connection)
                            startActivity(intent)
                        }

                        1 -> {
                            val intent = Intent(this, XieNetTcpServerActivity::class.java)
                            intent.putExtra("connection", connection)
                            startActivity(intent)
                        }

                        2 -> {
                            val intent = Intent(this, XieNetUdpClientActivity::class.java)
                            intent.putExtra("connection", connection)
                            startActivity(intent)
                        }

                        3 -> {
                            val intent = Intent(this, XieNetUdpServerActivity::class.java)
                            intent.putExtra("connection", connection)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        val permissions = mutableListOf<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 被拒绝当天不再提示授予存储权限
        val lastTime = XieNetMyApp.mmkv().decodeLong("deny_storage_permission_time")
        // The prompt appears only below Android Q, only when DateUtils.isSame(5, now, lastTime) is
        // false, and only when the permission is missing. Pressing "拒绝" records the time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DateUtils.isSame(5, System.currentTimeMillis(), lastTime) && !permissionsRequester.hasPermissions(permissions)) {
            // The time is stored when the list passed to the callback is non-empty.
            permissionsRequester.setCallback { permissions -> if (permissions.isNotEmpty()) XieNetMyApp.mmkv().encode("deny_storage_permission_time", System.currentTimeMillis()) }
            DefaultAlertDialog(this).setTitle("权限申请").setMessage("为了实现存储应用运行日志、通信日志、日志导出到手机等存储相关功能，请授予应用存储权限。").setNegativeButton(
                "拒绝"
            ) { _: View? ->
                XieNetMyApp.mmkv().encode("deny_storage_permission_time", System.currentTimeMillis())
            }.setPositiveButton(
                "立即授权"
            ) { _: View? ->
                permissionsRequester.checkAndRequest(
                    mutableListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }.setCancelable(false).show()
        }
        Api.instance().uploadDeviceInfo(this)
    }

    /**
     * Both click listeners rely on binding.position, which onBindViewHolder sets, to report the
     * row.
     */
    class ConnectionsAdapter(private val viewModel: XieNetMainViewModel) : RecyclerView.Adapter<ConnectionsAdapter.ConnectionsViewHolder>() {
        var onItemClickListener: e_2? = null
        var onItemLongClickListener: f_2? = null

        class ConnectionsViewHolder(val binding: ConnectionItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * A null list counts as zero rows.
         */
        override fun getItemCount(): Int {
            return if (viewModel.connections.value != null) viewModel.connections.value!!.size else 0
        }

        /**
         * Binding assumes the list and the entry at this position are non-null. getItemCount
         * already returns 0 for a null list.
         */
        override fun onBindViewHolder(holder: ConnectionsViewHolder, position: Int) {
            val connection = viewModel.connections.value!![position]!!
            holder.binding.connection = connection
            holder.binding.position = position
            // The colors are Long because 0xFFFFFFFF exceeds Int.MAX_VALUE. toInt keeps the low 32
            // bits, which form the ARGB value. Types other than 0 to 3 keep the default.
            var bgColor: Long = 0xFFFFFFFF
            when (connection.type) {
                0 -> {
                    bgColor = 0xFF03DAC5
                }

                1 -> {
                    bgColor = 0xFFF39E18
                }

                2 -> {
                    bgColor = 0xFFAB76E1
                }

                3 -> {
                    bgColor = 0xFF657CE3
                }
            }
            holder.binding.a.setBackgroundColor(bgColor.toInt())
            holder.binding.executePendingBindings()
        }

        /**
         * The listeners are attached once per view holder and read the position at click time, so
         * a recycled row reports its current position.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionsViewHolder {
            val binding = ConnectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.setOnClickListener { v: View ->
                onItemClickListener?.a(v, binding.position!!)
            }
            // The long-click handler always returns true, so the event counts as consumed even
            // when no listener is set.
            binding.root.setOnLongClickListener { v: View ->
                onItemLongClickListener?.a(v, binding.position!!)
                true
            }
            return ConnectionsViewHolder(binding)
        }
    }

    /**
     * The ads are released first. exitProcess(0) then ends the whole process whenever this
     * activity is destroyed.
     */
    override fun onDestroy() {
        instlAd?.destroy()
        nativeAd?.destroy()
        bannerAd?.destroy()
        c_2.f().A(this)
        super.onDestroy()
        exitProcess(0)
    }

    /**
     * Receives string actions. ACTION_CLOSE_ALL_ADS comes from onResume and the login result in
     * this class.
     */
    @org.greenrobot.eventbus.l_2
    fun onEvent(action: String) {
        // Unmatched strings are ignored.
        when (action) {
            "cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS" -> {
                destroyBannerAd()
                nativeAd?.destroy()
            }

            "cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED" -> {
                showInstlAd(false)
            }

            "cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE" -> {
                binding.b.closeDrawer(Gravity.START)
            }

            "cn.galrarex.netdebugger.ACTION_ON_USER_INFO_GOT", "cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED" -> {
                updateAvatar()
                binding.b.closeDrawer(Gravity.START)
            }

            "cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ADDED" -> {
                // After a delay of 500 ms, the one-time swipe hint is shown if the list is
                // non-empty. The flag is stored before the dialog, so the hint appears at most
                // once. "立即查看" calls binding.j.w(0).
                binding.c.postDelayed({
                    val connections = viewModel.connections.value
                    if (connections != null && connections.isNotEmpty()) {
                        val prompt = XieNetMyApp.mmkv().decodeBool("connection_item_menu_prompt")
                        if (!prompt) {
                            XieNetMyApp.mmkv().encode("connection_item_menu_prompt", true)
                            DefaultAlertDialog(this).setTitle("提示").setMessage("按住条目，向右滑动，可拖出菜单。").setPositiveButton(
                                "立即查看"
                            ) { binding.j.w(0) }.setCancelable(false).show()
                        }
                    }
                }, 500)
            }
        }
    }

    /**
     * The header is refreshed on each resume, and ads are closed for a VIP.
     */
    override fun onResume() {
        super.onResume()
        updateAvatar()
        if (XieNetUtils.isVip()) {
            c_2.f().q("cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS")
        }
        // The flag is cleared before the call so that the forced interstitial is requested only
        // once per set.
        if (waitShowInstl) {
            waitShowInstl = false
            showInstlAd(true)
        }
    }

    companion object {
        /**
         * The data parameter is not read, because the adapter pulls rows from the view model. Each
         * change of the bound "connections" value triggers a full refresh of whatever adapter is
         * set.
         */
        @BindingAdapter(value = ["connections"], requireAll = false)
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, data: List<XieNetConnection>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
