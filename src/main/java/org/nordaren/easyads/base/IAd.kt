/*
 * BaseAd supplies isReady; load, show and destroy come from each ad type.
 */
package org.nordaren.easyads.base

/**
 * 一条广告：加载完成后可展示，用完需销毁
 */
interface IAd {

    /**
     * 是否已加载完成可以展示
     */
    val isReady: Boolean

    fun show()

    fun destroy()
}
