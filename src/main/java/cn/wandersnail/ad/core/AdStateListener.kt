/*
 * Lifecycle callbacks an ad reports to its owner; only onLoad has an empty default body.
 */
package cn.wandersnail.ad.core

interface AdStateListener {
    /**
     * 加载成功回调
     */
    fun onLoad() {}

    /**
     * 加载失败回调
     */
    fun onLoadFail()

    /**
     * 广告显示的回调
     */
    fun onShow()

    /**
     * 广告被关闭的回调
     */
    fun onDismiss()

    /**
     * 广告被点击的回调
     */
    fun onClicked()
}
