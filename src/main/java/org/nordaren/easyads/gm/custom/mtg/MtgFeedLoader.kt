/*
 * Loads a Mintegral native advanced feed ad as a GroMore custom adapter, either through client
 * bidding or by a direct load. load() runs its work through TaskRunner: it builds one
 * MBNativeAdvancedHandler, then either bids with BidManager and loads by the returned token, or
 * calls load() at once. SDK callbacks are forwarded to a single MtgFeedExpressAd and to the base
 * loader's success, fail and timeout hooks. adHandler and bidResp are shared with the lifecycle
 * and bid-result methods, which do nothing with them until load has set them.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBMultiStateEnum
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.NativeAdvancedAdListener

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.TaskRunner
import org.nordaren.easyads.utils.UiUtils
import org.json.JSONException

/**
 * Mtg feed 信息流加载器
 */
internal class MtgFeedLoader : BaseAdnFeedLoader(), MtgAd {

    /**
     * Created inside load's task; the lifecycle overrides use safe calls, so they do nothing if
     * load never got this far.
     */
    private var adHandler: MBNativeAdvancedHandler? = null
    /**
     * Set only after a successful client bid; in non-bidding mode it stays null, and the win and
     * loss notices are skipped through the safe calls.
     */
    private var bidResp: BidResponsed? = null

    /**
     * Picks the first configured adn entry named "mintegral"; returns null if the provider, its
     * data, the list or a matching entry is missing.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.firstOrNull {
            it.name == "mintegral"
        }
    }

    @Throws(JSONException::class)
    override fun getUnitId(customAdapterJson: String): String {
        // Uses the MtgAd implementation to read the unit id from the adapter JSON; a malformed
        // JSON string can throw JSONException.
        return super<MtgAd>.getUnitId(customAdapterJson)
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // 不支持非Activity
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
            return
        }
        TaskRunner.execute {
            val unitId: String
            val placementId: String = config.adnNetworkSlotId
            // 竞价价格（分），各回调共享
            var price = 0.0
            val bidManager: BidManager
            // Any exception from parsing the unit id or building BidManager reports code 999 and
            // ends the task before a handler exists.
            try {
                unitId = getUnitId(config.customAdapterJson)
                bidManager = BidManager(placementId, unitId)
                logD("placementId = $placementId，unitId = $unitId")
            } catch (e: Exception) {
                logE("代码位ID错误")
                callSuperLoadFail(999, "代码位ID错误")
                return@execute
            }
            // 初始化AdHandler
            adHandler = MBNativeAdvancedHandler(
                context as Activity,
                placementId,
                unitId
            )
            // 获取宽高
            val acceptedWidth = adSlot.imgAcceptedWidth
            // The height is derived at a 32:25 ratio, e.g. accepted width 640 gives 640 * 25 / 32
            // = 500.
            val expectWidth = acceptedWidth.toFloat()
            val expectHeight = 25f * expectWidth / 32
            // 初始化express广告对象
            var expressAd: MtgFeedExpressAd? = null
            val adList = ArrayList<MtgFeedExpressAd>()
            // 竞价加载
            bidManager.setBidListener(object : BidListennning {
                override fun onFailed(msg: String?) {
                    logE("竞价失败：$msg")
                    callSuperLoadFail(998, "代码位ID错误")
                }

                override fun onSuccessed(bidResponsed: BidResponsed?) {
                    logD("竞价成功，价格：${bidResponsed?.price}美元")
                    // 计算价格
                    try {
                        // The bid price is turned into cents, e.g. 0.5 USD at the fallback rate
                        // 7.2 gives 0.5 * 7.2 * 100 = 360.0; other currencies are only multiplied
                        // by 100.
                        price = bidResponsed!!.price.toDouble()
                        val cur = bidResponsed.cur.uppercase()
                        if ("USD" == cur) {
                            // 美元广告，计算汇率，美元转CNY
                            val rate = adProvider!!.config
                                .getCurrencyExRate("USD", "CNY") ?: 7.2
                            logD("汇率：$rate")
                            price *= rate * 100
                        } else {
                            price *= 100
                        }
                    } catch (e: Throwable) {
                        // A failure here is only logged, so price keeps whatever value it held
                        // when the exception was thrown.
                        logE("计算广告价格异常：${e.message}")
                    }
                    // 初始化广告对象
                    expressAd = MtgFeedExpressAd(
                        adHandler = adHandler!!,
                        adInfo = bidResponsed!!,
                        expectWidth = expectWidth,
                        expectHeight = expectHeight
                    )
                    // The one ad in adList carries this price and is what callSuperLoadSuccess
                    // later reports.
                    expressAd!!.setBiddingPrice(price)
                    adList.add(expressAd!!)
                    // 开启超时
                    startLoadTimeoutRunnable()
                    // 保存竞价结果
                    bidResp = bidResponsed
                    // 通过token加载
                    adHandler!!.loadByToken(bidResponsed.bidToken)
                    // 监听显示事件
                    gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                        override fun onBeforeShow(contentView: View) {
                            if (contentView == adHandler?.adViewGroup) {
                                receiveBidResult(
                                    true, price, -1, null
                                )
                            }
                        }
                    })
                }
            })
            // 监听回调
            adHandler!!.setAdListener(object : NativeAdvancedAdListener {
                override fun closeFullScreen(p0: MBridgeIds?) {
                    logD("closeFullScreen")
                }

                override fun onClick(p0: MBridgeIds?) {
                    logD("onClick")
                    // expressAd is null until a bid succeeds or the direct-load branch runs, so
                    // earlier events are dropped.
                    expressAd?.callAdClick()
                }

                override fun onClose(p0: MBridgeIds?) {
                    logD("onClose")
                    expressAd?.callDislikeSelected(-1, "无关闭原因")
                    // 预加载下一条广告
                    preLoad(placementId, unitId)
                }

                override fun onLeaveApp(p0: MBridgeIds?) {
                    logD("onLeaveApp")
                }

                override fun onLoadFailed(p0: MBridgeIds?, p1: String?) {
                    logE("onLoadFailed，msg = $p1")
                    // The timeout is cancelled before reporting failure so that it cannot also
                    // fire.
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(997, p1)
                    // 预加载下一条广告
                    preLoad(placementId, unitId)
                }

                override fun onLoadSuccessed(p0: MBridgeIds?) {
                    logD("onLoadSuccessed，price = $price，creativeId = ${adHandler!!.creativeIdWithUnitId}")
                    cancelLoadTimeoutRunnable()
                    // A success with null ids is treated as failure 996, after the timeout has
                    // already been cancelled.
                    if (p0 == null) {
                        callSuperLoadFail(996, "ids = null")
                        return
                    }
                    // In non-bidding mode price is still 0.0 here.
                    callSuperLoadSuccess(adList, price)
                }

                override fun onLogImpression(p0: MBridgeIds?) {
                    logD("onLogImpression")
                    expressAd?.callAdShow()
                }

                override fun showFullScreen(p0: MBridgeIds?) {
                    logD("showFullScreen")
                }
            })
            // 关闭按钮状态
            adHandler!!.setCloseButtonState(MBMultiStateEnum.positive)
            // 静音
            adHandler!!.setPlayMuteState(1)
            // 自动循环播放模式
            adHandler!!.autoLoopPlay(3)
            // 广告宽高
            adHandler!!.setNativeViewSize(acceptedWidth, expectHeight.toInt())
            // 加载
            if (isClientBidding) {
                bidManager.bid()
            } else {
                // 初始化广告对象
                expressAd = MtgFeedExpressAd(
                    adHandler = adHandler!!,
                    adInfo = null,
                    expectWidth = expectWidth,
                    expectHeight = expectHeight
                )
                adList.add(expressAd!!)
                // 开启超时
                startLoadTimeoutRunnable()
                adHandler!!.load()
            }
        }
    }

    /**
     * If Mintegral itself won, no notice is sent here; the win is reported from the show listener.
     * Otherwise the loss reason is 2 when this load failed or no Mintegral loader is in adnMap,
     * and 1 when it loaded but was outbid.
     */
    override fun onBiddingResult(
        winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>
    ) {
        super.onBiddingResult(winner, adnMap)
        if (winner.adnName == "mintegral") return
        val myAd = adnMap.keys.firstOrNull {
            it.adn()?.name == "mintegral"
        }
        if (loadFailed || myAd == null) {
            // 加载失败、自部竞价为空（无法曝光）
            receiveBidResult(
                isWinner = false,
                price = winner.price,
                reason = 2,
                winnerExtInfo = null
            )
        } else {
            // 自部广告未暴露，竞价过低
            receiveBidResult(
                isWinner = false,
                price = winner.price,
                reason = 1,
                winnerExtInfo = null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed from its container and the handler is released on the UI thread.
        TaskRunner.runOnUiThread {
            adHandler?.apply {
                UiUtils.removeFromContainer(adViewGroup)
                release()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the handler so its playback follows the host page.
        adHandler?.apply {
            onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        adHandler?.apply {
            onResume()
        }
    }

    override fun receiveBidResult(
        isWinner: Boolean,
        price: Double,
        reason: Int,
        winnerExtInfo: Map<String, Any>?
    ) {
        // The flag is set before the background task starts, so later calls return at once and at
        // most one notice is sent.
        if (biddingResultNotified) return
        biddingResultNotified = true
        // 在后台线程回传结果
        TaskRunner.runInBackground {
            // 失败原因
            val (errorReason, customReason) = when (reason) {
                // 价格太低
                1 -> BidLossCode.bidPriceNotHighest() to "价格较低(1)"
                // 超时
                2 -> BidLossCode.bidTimeOut() to "广告返回超时(2)"
                // 其他
                else -> BidLossCode.bidWinButNotShow() to "其他(${reason})"
            }
            // 等待平台广告回调
            val now = System.currentTimeMillis()
            // Polls every 100 ms for the base winner field, up to BIDDING_RESULT_TIMEOUT_MILLIS,
            // then sends the notice either way.
            while (System.currentTimeMillis() - now < BIDDING_RESULT_TIMEOUT_MILLIS) {
                if (winner != null) break
                Thread.sleep(100)
            }
            // 执行WinNotice或LossNotice
            if (isWinner) {
                logD("竞价获胜，价格 = $price")
                // Without a context, neither notice is sent.
                context?.let {
                    bidResp?.sendWinNotice(it)
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $customReason")
                context?.let {
                    bidResp?.sendLossNotice(it, errorReason)
                }
            }
        }
    }

    private fun preLoad(placementId: String, unitId: String) {
        // Requests a preload of one ad with layout_type 0 for the given placement and unit.
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        val map: MutableMap<String, Any> = HashMap()
        map["layout_type"] = 0
        map["unit_id"] = unitId
        map["ad_num"] = 1
        map[MBridgeConstans.PLACEMENT_ID] = placementId
        mBridgeSDK.preload(map)
    }
}
