/*
 * Collects a user's app-market review and controls when it can be submitted. The caller passes a
 * JSON-encoded ScoreSubmitConfig under EXTRA_CONFIG, which is parsed with MyApp.gson and handed to
 * the view model. The go-to-market button opens the market chosen in the spinner and sets
 * hasJumped. The submit button needs non-blank comment text and that flag, then asks for
 * confirmation before calling viewModel.submit with the market label. The load dialog shown while
 * leaving for the market is closed in onStop once another screen covers this one, or at once if
 * the launch throws.
 */
package cn.galrarex.netdebugger.ui.score

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.databinding.ScoreActivityBinding
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.wandersnail.commons.util.ToastUtil

class ScoreActivity : BaseBindingActivity<ScoreViewModel, ScoreActivityBinding>() {

    /**
     * Created lazily, so the dialog is built on first use after the activity exists rather than
     * during construction.
     */
    private val loadDialog by lazy { LoadDialog(this) }

    companion object {
        const val EXTRA_CONFIG = "config"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel

        // The extra must always be supplied; if it is missing, this throws before the view model
        // is initialized.
        val str = intent.getStringExtra(EXTRA_CONFIG)!!
        val config = MyApp.gson.fromJson(str, ScoreSubmitConfig::class.java)
        viewModel.init(config)

        binding.btnSubmit.setOnClickListener {
            // Blank means empty or whitespace only, so text such as "  " is rejected as well.
            if (viewModel.commentContent.value!!.isBlank()) {
                ToastUtil.show("评论内容不能为空")
                return@setOnClickListener
            }
            if (!hasJumped) {
                ToastUtil.show("请先前往选择的应用市场评论再返回提交")
                return@setOnClickListener
            }
            // The spinner label is shown in the dialog and also passed on as the market key, so it
            // must match the labels in the when blocks here and in ScoreViewModel.submit.
            val marketName = binding.spinnerMarket.selectedItem.toString()
            AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("请确保已在【${marketName}】发布评论，并且在【$marketName】评论内容与当前提交内容一致")
                .setPositiveButton("已评论，立即提交") { _, _ ->
                    viewModel.submit(marketName)
                }
                .setNegativeButton("取消", null)
                .show()
        }

        binding.btnGoMarket.setOnClickListener {
            if (viewModel.commentContent.value!!.isBlank()) {
                ToastUtil.show("请先填写评论内容")
                return@setOnClickListener
            }
            loadDialog.show()
            // Cancelable so the user can close the spinner if no market screen ever appears.
            loadDialog.setCancelable(true)
            val marketName = binding.spinnerMarket.selectedItem.toString()
            val goMarketIntent = Intent(Intent.ACTION_VIEW)
            lateinit var uri: Uri
            when (marketName) {
                "华为应用市场" -> {
                    // This branch uses a custom action and passes the package name as an extra
                    // instead of a data URI, so uri is never assigned or read here.
                    goMarketIntent.action = "com.huawei.appmarket.intent.action.AppDetail"
                    goMarketIntent.setPackage("com.huawei.appmarket")
                    goMarketIntent.putExtra("APP_PACKAGENAME", packageName)
                }
                "荣耀应用市场" -> {
                    uri = Uri.parse("honormarket://details?id=$packageName")
                    goMarketIntent.data = uri
                    goMarketIntent.setPackage("com.hihonor.appmarket")
                }
                "OPPO软件商店" -> {
                    uri = Uri.parse("market://details?id=$packageName&atd=false")
                    goMarketIntent.data = uri
                    goMarketIntent.setPackage("com.oppo.market")
                }
                "一加应用商店" -> {
                    uri = Uri.parse("market://details?id=$packageName&atd=false")
                    goMarketIntent.data = uri
                    goMarketIntent.setPackage("com.oneplus.market")
                }
                "真我软件商店" -> {
                    uri = Uri.parse("market://details?id=$packageName&atd=false")
                    goMarketIntent.data = uri
                    goMarketIntent.setPackage("com.heytap.market")
                }
                "vivo应用商店" -> {
                    uri = Uri.parse("market://details?id=$packageName")
                    goMarketIntent.data = uri
                    goMarketIntent.setPackage("com.bbk.appstore")
                    // Assigning flags replaces any flags already set rather than adding to them.
                    goMarketIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                "小米应用商店" -> {
                    uri = Uri.parse("market://details?id=$packageName")
                    goMarketIntent.data = uri
                    goMarketIntent.setPackage("com.xiaomi.market")
                }
                else -> {
                    uri = Uri.parse("market://details?id=$packageName")
                    goMarketIntent.data = uri
                }
            }
            // A missing or refusing target, such as an uninstalled market package, throws here and
            // is caught.
            try {
                startActivity(goMarketIntent)
            } catch (e: Throwable) {
                ToastUtil.show("应用市场自动跳转失败，请手动前往")
                loadDialog.dismiss()
            }
            // Reached after both a successful and a failed launch, so either one unlocks submit.
            hasJumped = true
        }
    }

    /**
     * Held only in memory, so it starts false again whenever a new activity instance is created.
     */
    private var hasJumped = false

    /**
     * Closes the dialog once the market screen covers this one.
     */
    override fun onStop() {
        super.onStop()
        loadDialog.dismiss()
    }

    override fun getViewBindingClass(): Class<ScoreActivityBinding> {
        return ScoreActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<ScoreViewModel> {
        return ScoreViewModel::class.java
    }

}
