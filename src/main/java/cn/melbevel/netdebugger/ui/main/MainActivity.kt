/*
 * Runs the home screen of a network debugging app: it lists saved connections and opens the
 * matching TCP or UDP client or server screen when one is tapped, hosts a side drawer for
 * logged-in users, and runs banner, native and interstitial ads. onCreate wires up the views, list
 * adapter, swipe menu and event bus subscription, and onResume refreshes the avatar and daily
 * prompts. Ads share one container, adContainer, which a native ad fills first and a banner fills
 * if the native ad fails. String actions posted on the event bus arrive in onEvent and drive ad
 * teardown, the login state and one-time hints. Once-per-day behaviour is kept by timestamps
 * stored in MMKV.
 */
package cn.melbevel.netdebugger.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.databinding.ConnectionItemBinding
import cn.melbevel.netdebugger.databinding.MainActivityBinding
import cn.melbevel.netdebugger.helper.AdLoader
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.comm.TcpServerActivity
import cn.melbevel.netdebugger.ui.comm.UdpClientActivity
import cn.melbevel.netdebugger.ui.comm.UdpServerActivity
import cn.melbevel.netdebugger.ui.dialog.RecommendAppDialog
import cn.melbevel.netdebugger.ui.dialog.RecommendUniversalDialog
import cn.melbevel.netdebugger.ui.setting.SettingsActivity
import cn.melbevel.netdebugger.util.Utils
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.OnItemLongClickListener
import com.yanzhenjie.recyclerview.SwipeMenuItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import kotlin.system.exitProcess

/**
 * Connections come from MainViewModel.connections, and ConnectionsAdapter reads them straight from
 * the view model rather than keeping its own copy.
 */
class MainActivity: BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    private var bannerAd: BannerAd? = null
    private var updateDialog: AppUpdateDialog? = null
    private var nativeAd: NativeAd? = null
    private var instlAd: InstlAd? = null
    /**
     * Guards loadNativeAd so a second native request is not started while one is pending; the
     * banner and native callbacks set it back to false.
     */
    private var adLoading = false
    private var loadingInstlAd = false
    /**
     * While false, onBackPressed does nothing, so the user cannot leave while an interstitial is
     * being loaded; every interstitial listener callback sets it back to true.
     */
    private var canFinish = true
    private val permissionsRequester by lazy {
        PermissionsRequester2(this)
    }
    /**
     * Created once per activity instance and placed into the drawer in onCreate, so btnMine can
     * call updateState on the same fragment the drawer shows.
     */
    private val mineFragment = MineFragment()

    init {
        // Runs at construction, before onCreate, so the native library is loaded before any
        // lifecycle code.
        System.loadLibrary("app-native")
    }

    /**
     * adContainer is shared with the native ad, so this also removes any native ad view and leaves
     * the container empty. That empty state lets a later loadNativeAd try again.
     */
    private fun destroyBannerAd() {
        adLoading = false
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = View.GONE
        bannerAd?.destroy()
        bannerAd = null
    }

    private fun isLoggedIn() = !Api.instance().isLoginRequired()

    /**
     * Used only as the fallback when a native ad fails; it waits up to 5000 ms.
     */
    private fun loadBannerAd() {
        AdLoader.loadBanner(
            this,
            binding.adContainer,
            false,
            5000,
            {
                bannerAd = it.ad
                // The container is made visible only once an ad object exists, so a failed load
                // never leaves an empty visible box.
                if (bannerAd != null) {
                    binding.adContainer.visibility = View.VISIBLE
                }
            },
            object : AdStateListener {
                override fun onClicked() {
                }

                override fun onDismiss() {
                    destroyBannerAd()
                }

                override fun onLoadFail() {
                    destroyBannerAd()
                }

                override fun onShow() {
                    adLoading = false
                }
            },
            MyApplication.instance.adProvider?.latestShowAdPlatform
        )
    }

    private fun loadNativeAd() {
        // Skips the request when the container already holds a view (a banner or an earlier native
        // ad) or a load is pending. This stops repeated connection-list emissions from stacking
        // ads.
        if (binding.adContainer.childCount <= 0 && !adLoading) {
            // Any earlier native ad is destroyed before a new one replaces the reference in the
            // loaded callback.
            nativeAd?.destroy()
            AdLoader.loadNative(
                this,
                UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f),
                false,
                1,
                5000,
                {
                    nativeAd = it.ad
                }, object : NativeAd.Listener<View?> {
                    override fun onCached(adView: View) {
                        adLoading = false
                        binding.adContainer.visibility = View.VISIBLE
                        nativeAd?.show(binding.adContainer, adView)
                    }

                    override fun onClicked(adView: View) {
                        binding.adContainer.removeAllViews()
                        binding.adContainer.visibility = View.GONE
                    }

                    override fun onClosed(adView: View) {
                        binding.adContainer.removeAllViews()
                        binding.adContainer.visibility = View.GONE
                    }

                    override fun onFail() {
                        // Native failure falls back to a banner in the same container.
                        loadBannerAd()
                    }

                    override fun onLoad(list: MutableList<out NativeAd.Ad<View?>?>) {
                    }

                    override fun onShow(adView: View) {
                        // Waits 500 ms so the ad view has been laid out, then measures with
                        // unspecified specs. Height is capped at 1.1 times the width: for a
                        // measured width of 1000 px and height 1300 px, the height becomes 1100
                        // px; a height of 900 px is left unchanged.
                        binding.adContainer.postDelayed({
                            binding.adContainer.measure(0, 0)
                            if (binding.adContainer.measuredHeight > binding.adContainer.measuredWidth * 1.1) {
                                val params = binding.adContainer.layoutParams
                                params.height = (binding.adContainer.measuredWidth * 1.1).toInt()
                                binding.adContainer.layoutParams = params
                            }
                        }, 500)
                    }
                },
                MyApplication.instance.adProvider?.latestShowAdPlatform
            )
        }
    }

    /**
     * Shows at most one interstitial per calendar day. The stored time is written only in onShow,
     * so a load that fails or is dismissed before showing leaves the day open for another try.
     */
    private fun showInstlAd() {
        val mmkv = MMKV.defaultMMKV()
        val last = mmkv.decodeLong("last_file_main_inst_ad_showing_millis")
        if (DateUtils.isSame(Calendar.DATE, last, System.currentTimeMillis())) {
            return
        }
        // canFinish is cleared before the request starts and is set again by whichever listener
        // callback fires first, so back presses are ignored until the ad settles.
        if (instlAd == null && !loadingInstlAd) {
            canFinish = false
            loadingInstlAd = true
            AdLoader.loadInstl(this, false, true, false, 2000, {
                instlAd = it.ad
                loadingInstlAd = false
            }, object : AdStateListener {
                override fun onClicked() {
                    canFinish = true
                }

                override fun onDismiss() {
                    canFinish = true
                    // Only the ad is destroyed here; the instlAd reference stays non-null, so this
                    // activity instance makes no further interstitial requests.
                    instlAd?.destroy()
                }

                override fun onLoadFail() {
                    canFinish = true
                }

                override fun onShow() {
                    canFinish = true
                    MMKV.defaultMMKV().encode("last_file_main_inst_ad_showing_millis", System.currentTimeMillis())
                }

            }, MyApplication.instance.adProvider?.latestShowAdPlatform)
        }
    }

    /**
     * Called from onResume and on the login-required event, so the header follows login changes
     * made on other screens.
     */
    private fun updateAvatar() {
        if (isLoggedIn()) {
            val loginVo = Api.cache()[LoginVO::class.java]
            // The avatar image is loaded only when a non-empty URL is cached; otherwise ivAvatar
            // keeps whatever image it already had.
            if (!loginVo?.userInfo?.figureUrl.isNullOrEmpty()) {
                Glide.with(this).load(loginVo!!.userInfo!!.figureUrl).into(binding.ivAvatar)
            }
            viewModel.showLoginPrompt.value = false
            viewModel.showAvatar.value = true
            // A 55 dp left padding keeps the title clear of the avatar; it drops to 20 dp only
            // when the avatar is hidden.
            binding.tvTitle.setPadding(UiUtils.dp2px(55f), 0, 0, 0)
        }
        else {
            var show = true
            val univ = AppConfigHelper.appConfig?.universal
            // 后台配置既不可显示广告也不可支付时不显示头像
            if (univ != null && univ.canShowAd == false && univ.canPay == false) {
                show = false
            }
            viewModel.showAvatar.value = show
            binding.ivAvatar.setImageResource(R.drawable.default_avatar)
            viewModel.showLoginPrompt.value = MyApplication.instance.canAdShow()
            binding.tvTitle.setPadding(UiUtils.dp2px(if (show) 55f else 20f), 0, 0, 0)
        }
    }

    /**
     * Order matters: an open drawer is closed first, then a pending interstitial blocks leaving,
     * and only then is the recommend-apps dialog offered in place of finishing.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
            return
        }
        if (canFinish) {
            val apps = AppConfigHelper.appConfig?.recommendApps
            if (apps.isNullOrEmpty() || !MyApplication.instance.canAdShow() || !PrivacyMgr.isPersonalAdsEnabled()) {
                super.onBackPressed()
            } else {
                RecommendAppDialog(this, apps).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The subscription call is guarded by a check on the same bus, so registration happens
        // only when that check returns false.
        if (!EventBus.getDefault().o(this)) {
            EventBus.getDefault().v(this)
        }
        // 检测应用是否更新
        updateDialog = AppUpdateDialog(this, AppConfigHelper.newestApkInfo)
        // The update check runs on every onCreate with the newest APK info already held by
        // AppConfigHelper.
        Utils.checkAppUpdateAndPrompt(updateDialog!!, false)
        val params = binding.leftSlideContainer.layoutParams
        // The drawer panel is sized to the full screen width, so an open drawer covers the whole
        // list.
        params.width = UiUtils.getDisplayScreenWidth()
        binding.leftSlideContainer.layoutParams = params
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.leftSlideLayout, mineFragment)
            commitAllowingStateLoss()
        }
        binding.drawerLayout.setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.btnMine.setOnClickListener {
            if (isLoggedIn()) {
                mineFragment.updateState()
                binding.drawerLayout.openDrawer(Gravity.START)
            } else {
                Utils.goLogin(this)
            }
        }
        // An ad is requested only once the list has items; loadNativeAd's own guard absorbs later
        // emissions.
        viewModel.connections.observe(this) {
            if (!it.isNullOrEmpty()) {
                loadNativeAd()
            }
        }
        binding.btnAdd.setOnClickListener {
            startActivity(Intent(this, AddOrUpdateConnActivity::class.java))
        }
        binding.btnSettings.setOnClickListener {
            Utils.startActivity(this, Intent(this, SettingsActivity::class.java))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            val width = UiUtils.dp2px(80f)
            // Two right-side swipe items are added in order: delete first, then edit. Both share
            // the 80 dp width.
            val deleteItem: SwipeMenuItem = SwipeMenuItem(this)
                .apply {
                    k(R.drawable.selector_red)
                    setText("删除")
                    u(-1)
                    z(width)
                    o(-1)
                    p(R.drawable.ic_action_delete)
                }
            rightMenu.a(deleteItem)
            val modifyItem: SwipeMenuItem = SwipeMenuItem(this)
                .apply {
                    k(R.drawable.selector_blue)
                    setText("编辑")
                    u(-1)
                    z(width)
                    o(-1)
                    p(R.drawable.ic_action_edit)
                }
            rightMenu.a(modifyItem)
        }
        binding.recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.a() // 关闭被点击的菜单
            // A position outside the current list, or a null list, makes the apply block a no-op.
            viewModel.connections.value?.get(adapterPosition)?.apply {
                // A value of 0 leads to the delete confirmation; any other value opens the edit
                // screen with the connection passed as the "connection" extra.
                if (menuBridge.c() == 0) {
                    DefaultAlertDialog(this@MainActivity).setMessage("确定要删除吗？").setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok) {
                        viewModel.deleteConnection(this)
                    }.show()
                }
                else {
                    val intent = Intent(this@MainActivity, AddOrUpdateConnActivity::class.java)
                    intent.putExtra("connection", this)
                    Utils.startActivity(this@MainActivity, intent)
                }
            }
        }
        val adapter = ConnectionsAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, adapterPosition ->
            viewModel.connections.value?.get(adapterPosition)?.apply {
                // The active time is stamped and saved before the screen opens, so the stored
                // record carries the time of this tap.
                this.activeTime = System.currentTimeMillis()
                viewModel.updateConnection(this)
                // Types 0 to 3 map to TCP client, TCP server, UDP client and UDP server. Any other
                // type is still stamped and saved but opens nothing.
                when (this.type) {
                    0 -> startActivity(Intent(this@MainActivity, TcpClientActivity::class.java).putExtra("connection", this))
                    1 -> startActivity(Intent(this@MainActivity, TcpServerActivity::class.java).putExtra("connection", this))
                    2 -> startActivity(Intent(this@MainActivity, UdpClientActivity::class.java).putExtra("connection", this))
                    3 -> startActivity(Intent(this@MainActivity, UdpServerActivity::class.java).putExtra("connection", this))
                }
            }
        }

        // 当天曾拒绝过权限，就不再提示
        val last = MMKV.defaultMMKV().decodeLong("deny_storage_permission_time")
        // The prompt appears only below Android Q and only when no denial was recorded today; a
        // denial through either the dialog or the system request suppresses it until the next
        // date.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DateUtils.isSame(Calendar.DATE, System.currentTimeMillis(), last)) {
            // 检查、申请权限，保存实时日志及日志导出需要此权限
            permissionsRequester.callback = {
                if (it.isNotEmpty()) { //没有授权
                    MMKV.defaultMMKV().encode("deny_storage_permission_time", System.currentTimeMillis())
                }
            }
            // The dialog is not cancelable, so the user must pick one of its two buttons.
            DefaultAlertDialog(this).setTitle("权限申请")
                .setMessage("为了实现存储应用运行日志、通信日志、日志导出到手机等存储相关功能，请授予应用存储权限。")
                .setNegativeButton("拒绝") {
                    MMKV.defaultMMKV().encode("deny_storage_permission_time", System.currentTimeMillis())
                }
                .setPositiveButton("立即授权") {
                    permissionsRequester.checkAndRequest(mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
                .setCancelable(false).show()
        }
    }

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    /**
     * Ads are destroyed and the bus subscription handled before super.onDestroy. The app's kill
     * hook then runs and exitProcess(0) ends the whole process, so closing this activity closes
     * the app.
     */
    override fun onDestroy() {
        instlAd?.destroy()
        nativeAd?.destroy()
        bannerAd?.destroy()
        EventBus.getDefault().A(this)
        super.onDestroy()
        MyApplication.instance.onKillProcess()
        exitProcess(0)
    }

    @Subscribe
    fun onEvent(action: String) {
        when (action) {
            "cn.melbevel.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED" -> {
                showInstlAd()
            }
            "cn.wandersnail.bleutility.ACTION_CLOSE_ALL_ADS" -> {
                // destroyBannerAd clears the shared container, which removes a shown native ad's
                // view as well as the banner.
                destroyBannerAd()
                nativeAd?.destroy()
            }
            "cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED" -> {
                updateAvatar()
                // A login-required event resets the header and closes the drawer, since the drawer
                // is only meant for logged-in users.
                binding.drawerLayout.closeDrawer(Gravity.START)
            }
            "cn.melbevel.netdebugger.ACTION_ON_CONNECTION_ADDED" -> binding.btnAdd.postDelayed({
                // The 500 ms delay lets the list update first. The hint is shown once ever: the
                // flag is stored before the dialog appears, so it will not repeat even if the app
                // exits.
                if (viewModel.connections.value?.isNotEmpty() == true && !MMKV.defaultMMKV().decodeBool("connection_item_menu_prompt")) {
                    MMKV.defaultMMKV().encode("connection_item_menu_prompt", true)
                    DefaultAlertDialog(this)
                        .setTitle("提示")
                        .setMessage("按住条目，向右滑动，可拖出菜单。")
                        .setPositiveButton("立即查看") {
                            binding.recyclerView.w(0)
                        }
                        .setCancelable(false).show()
                }
            }, 500)
            "cn.wandersnail.bleutility.ACTION_CLOSE_MINE_SLIDE" -> binding.drawerLayout.closeDrawer(Gravity.START)
        }
    }

    override fun onResume() {
        super.onResume()
        updateAvatar()
        if (Utils.isVip) {
            // For VIP users, the close-all-ads action string is handed to the default bus on every
            // resume; onEvent handles that string by destroying both ad kinds.
            EventBus.getDefault().q("cn.wandersnail.bleutility.ACTION_CLOSE_ALL_ADS")
        }
        // A zero value, when nothing was ever stored, does not match today, so the dialog is
        // allowed.
        val last = MMKV.defaultMMKV().decodeLong("last_show_recommand_universal_millis")
        // 今天还没有提示才提示，
        if (!DateUtils.isToday(last) && !Utils.isVip && MyApplication.instance.canAdShow()) {
            val config = AppConfigHelper.appConfig
            if (config?.recommendUniversalDebugging == true && PrivacyMgr.isPersonalAdsEnabled()) {
                // The timestamp is written before showing, so the dialog counts as shown for today
                // however it is dismissed.
                MMKV.defaultMMKV().encode("last_show_recommand_universal_millis", System.currentTimeMillis())
                RecommendUniversalDialog(this, object : RecommendUniversalDialog.Callback {
                    override fun onViewDetail(): Boolean {
                        // Any failure to open the app market is swallowed, and both callbacks
                        // return true in every case.
                        try {
                            MarketUtil.navigateToAppMarket(
                                this@MainActivity,
                                "cn.wandersnail.universaldebugging",
                                "huawei,xiaomi,oppo,vivo,tencent,pp,wandoujia",
                                "https://appgallery.huawei.com/app/C105371117"
                            )
                        } catch (e: Exception) {
                        }
                        return true
                    }

                    override fun onIgnore(): Boolean {
                        return true
                    }
                }).show()
            }
        }
    }

    /**
     * Holds no list of its own: the size and items are read from viewModel.connections on each
     * call, so the companion binding adapter must notify it when the list changes.
     */
    class ConnectionsAdapter(private val viewModel: MainViewModel) : RecyclerView.Adapter<ConnectionsAdapter.ConnectionsViewHolder>() {
        private var onItemClickListener: OnItemClickListener? = null
        private var onItemLongClickListener: OnItemLongClickListener? = null

        class ConnectionsViewHolder(val binding: ConnectionItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * A null list counts as empty, so onBindViewHolder is never called while the list is null.
         */
        override fun getItemCount() = viewModel.connections.value?.size ?: 0

        override fun onBindViewHolder(holder: ConnectionsViewHolder, position: Int) {
            // Relies on getItemCount having reported a non-null list; it fails if the list is
            // cleared to null without a notify.
            val connection = viewModel.connections.value!![position]
            holder.binding.connection = connection
            holder.binding.position = position
            // The type picks the indicator color. The literals are Long because they exceed
            // Int.MAX_VALUE, and toInt() keeps the low 32 bits for setBackgroundColor. Unknown
            // types fall back to the last value.
            val color = when(connection.type) {
                0 -> 0xff03dac5
                1 -> 0xfff39e18
                2 -> 0xffab76e1
                3 -> 0xff657ce3
                else -> 0xffffffff
            }
            holder.binding.typeIndicator.setBackgroundColor(color.toInt())
            // Bindings are applied at once so the row shows the new connection before the next
            // frame, rather than waiting for the binding's own scheduled pass.
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionsViewHolder {
            val binding = ConnectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The position is read from the binding at click time, so a recycled view reports the
            // position of its latest bind, not the one it was created for.
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(it, binding.position!!)
            }
            binding.root.setOnLongClickListener {
                onItemLongClickListener?.onItemLongClick(it, binding.position!!)
                // Returning true consumes the long press even when no listener is set.
                true
            }
            return ConnectionsViewHolder(binding)
        }

        fun getOnItemClickListener(): OnItemClickListener? = onItemClickListener

        fun getOnItemLongClickListener(): OnItemLongClickListener? = onItemLongClickListener

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.onItemClickListener = onItemClickListener
        }

        fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
            this.onItemLongClickListener = onItemLongClickListener
        }
    }

    companion object {
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        @BindingAdapter(value = ["connections"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, items: List<Connection>?) {
            // The items argument is not used: the adapter reads the view model directly, so a full
            // notifyDataSetChanged makes it reload count and rows from there.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
