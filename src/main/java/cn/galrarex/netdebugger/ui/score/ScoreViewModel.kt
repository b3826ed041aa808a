/*
 * Holds the score screen's state and sends the review. init fills reward and inReview from the
 * config. submit maps the market label to a channel code, sets loading, and calls API.submitScore
 * with the comment text. The callback clears loading and, on success, marks inReview and posts a
 * string event on the default EventBus.
 */
package cn.galrarex.netdebugger.ui.score

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig
import cn.wandersnail.internal.uicommon.BaseViewModel
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import cn.wandersnail.commons.util.ToastUtil

class ScoreViewModel : BaseViewModel() {
    val reward = MutableLiveData("")
    val inReview = MutableLiveData(false)
    val commentContent = MutableLiveData("")
    val loading = MutableLiveData(false)

    fun init(config: ScoreSubmitConfig) {
        // With awardVipDays 7, this yields "7天VIP时长".
        reward.value = "${config.awardVipDays}天VIP时长"
        // A missing record list also counts as under review
        inReview.value = config.reviewRecords?.any { it.status == "PROCESSING" } != false
    }

    fun submit(marketName: String) {
        // Three labels share "oppo", and unmatched labels send "unknown" instead of failing.
        val channel = when (marketName) {
            "华为应用市场" -> "huawei"
            "荣耀应用市场" -> "honor"
            "OPPO软件商店" -> "oppo"
            "一加应用商店" -> "oppo"
            "真我软件商店" -> "oppo"
            "vivo应用商店" -> "vivo"
            "小米应用商店" -> "xiaomi"
            else -> "unknown"
        }
        loading.value = true
        API.inst().submitScore(channel, commentContent.value.toString(), object : SimpleRespCallback {
            override fun onOriginResponse(response: Response<ResponseBody>) {
                super.onOriginResponse(response)
            }

            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    ToastUtil.show("提交成功")
                    // Set locally on success without reloading the config.
                    inReview.value = true
                    // Subscribers must match this exact String payload to react.
                    EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_SCORE_SUBMIT_SUCCESS")
                } else {
                    ToastUtil.show("提交失败，$msg")
                }
            }
        })
    }
}
