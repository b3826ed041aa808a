/*
 * Called when a provider's initialization ends, with success false on failure.
 */
package org.nordaren.easyads

/**
 * 广告提供者初始化完成回调
 */
interface InitCallback {

    fun onInitComplete(success: Boolean)
}
