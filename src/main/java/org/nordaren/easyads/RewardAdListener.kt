/*
 * Implementers must supply the reward, skip and video-error methods; click, close, load and show
 * default to doing nothing.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

/**
 * 激励视频监听，奖励、跳过和播放错误之外的回调默认不处理
 */
interface RewardAdListener : AdListener {

    fun onRewardArrived(ad: IAd)

    fun onSkip(ad: IAd)

    fun onVideoError(ad: IAd)

    override fun onClicked(ad: IAd) {}

    override fun onClose(ad: IAd) {}

    override fun onLoad(ad: IAd) {}

    override fun onShow(ad: IAd) {}
}
