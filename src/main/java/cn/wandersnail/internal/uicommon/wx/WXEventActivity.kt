/*
 * Receives WeChat SDK callbacks. On creation it looks up the WeChat app id in the cached app
 * settings, builds the SDK api with it and passes in the launching intent, which makes the SDK
 * call onResp. Each response is posted on the default EventBus, payments as a WXPayResult with the
 * error code and everything else as a WXAuthResult. The activity then finishes.
 */
package cn.wandersnail.internal.uicommon.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.entity.WXAuthResult
import cn.wandersnail.internal.entity.WXPayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信事件Activity
 */
open class WXEventActivity: Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    private fun getAppId(): String? {
        val universal = Api.cache()[AppUniversal::class.java]
        if (universal != null) {
            // This is null when no entry has platform WeiXin or the matching entry has no key, and
            // the first match is used.
            return universal.openPlatformApps?.find { it.platform == "WeiXin" }?.appKey
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = getAppId()
        //获取appid
        if (appId == null) {
            Logger.log("WXEventActivity", "微信appid为空")
            finish()
            return
        }
        api = WXAPIFactory.createWXAPI(this, appId)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // api is null when onCreate found no app id, so the new intent is then ignored.
        api?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                EventBus.getDefault().post(WXPayResult(resp.errCode))
            } else {
                EventBus.getDefault().post(WXAuthResult(resp))
            }
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }
}
