/*
 * Receives the Douyin SDK's callback intent and hands it back to the SDK for parsing.
 * Authorization responses are then posted over EventBus as DouYinAuthResult, which
 * DouYinLogin.onAuthResult consumes, and the activity closes.
 */
package cn.wandersnail.internal.uicommon.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.internal.entity.DouYinAuthResult
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import org.greenrobot.eventbus.EventBus

/**
 * 抖音授权的回调实体实例
 */
class DouYinEntryActivity : Activity(), IApiEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DouYinOpenApiFactory.create(this).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    /**
     * An intent the SDK cannot handle just closes the activity, so nothing is posted to the login.
     */
    override fun onErrorIntent(intent: Intent?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only responses of type 2 are cast to Authorization.Response and posted.
        if (resp?.type == 2) {
            EventBus.getDefault().post(DouYinAuthResult(resp as Authorization.Response))
            finish()
        }
    }
}
