/*
 * Drives the invite-friend screen. It wires the share, copy and navigation buttons, and it writes
 * a flag to MyApp.mmkv() saying the page was shown. Sharing is set up only when the app config has
 * a non-empty share URL and a WeiXin open-platform entry with an app key. Only in that case is
 * noShareUrl cleared and the invite button given a handler. That handler sends the share URL as a
 * webpage message through the WeChat open SDK.
 */
package cn.galrarex.netdebugger.ui.invite

import android.graphics.BitmapFactory
import android.os.Bundle
import cn.wandersnail.commons.util.ClipboardUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.InviteFriendActivityBinding
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.util.Utils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class InviteFriendActivity : BaseBindingActivity<InviteFriendViewModel, InviteFriendActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        // If the config is absent or either condition fails, noShareUrl keeps the value the view
        // model gave it, and the invite button gets no listener here.
        AppConfigHelper.appConfig?.let {
            if (it.universal != null && !it.universal!!.shareUrl.isNullOrEmpty()) {
                val wx = it.universal!!.openPlatformApps?.find { app ->
                    app.platform == "WeiXin"
                }
                if (!wx?.appKey.isNullOrEmpty()) {
                    // The third argument asks the SDK to check the app signature.
                    val iwxapi = WXAPIFactory.createWXAPI(this, wx?.appKey, true)
                    viewModel.noShareUrl.value = false
                    binding.tvInvite.setOnClickListener {
                        // 初始化一个WXWebpageObject，填写url
                        val webpage = WXWebpageObject()
                        // The URL is read from the config again at tap time rather than captured
                        // earlier, so these !! rely on the config still holding it.
                        webpage.webpageUrl = AppConfigHelper.appConfig!!.universal!!.shareUrl!!

                        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                        val msg = WXMediaMessage(webpage)
                        msg.title = "超强BLE蓝牙调试工具"
                        msg.description =
                            "一款为BLE蓝牙相关开发人员量身定制的APP，大大提高工作效率，简洁易用"

                        val thumb = BitmapFactory.decodeResource(resources, R.drawable.logo)
                        msg.setThumbImage(thumb)

                        //构造一个Req
                        val req = SendMessageToWX.Req()
                        // The tag is built from the current time in seconds, so two taps within
                        // the same second produce the same transaction tag.
                        req.transaction = "share_webpage_" + System.currentTimeMillis() / 1000
                        req.message = msg
                        iwxapi.sendReq(req)
                    }
                }
            }
        }
        binding.tvCopy.setOnClickListener {
            ClipboardUtils.copyText(this, "邀请码", viewModel.code.value!!)
            ToastUtils.showShort("邀请码已复制到剪贴板")
        }
        binding.tvViewInviteRecord.setOnClickListener {
            Utils.startActivity(this, InviteRecordActivity::class.java)
        }
        binding.tvViewAwardRecord.setOnClickListener {
            Utils.startActivity(this, InviteAwardRecordActivity::class.java)
        }
        MyApp.mmkv().encode("invite_friend_page_shown", true)
    }

    override fun getViewModelClass(): Class<InviteFriendViewModel> {
        return InviteFriendViewModel::class.java
    }

    override fun getViewBindingClass(): Class<InviteFriendActivityBinding> {
        return InviteFriendActivityBinding::class.java
    }
}
