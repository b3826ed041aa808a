/*
 * Sets initialized before clearing initializing, so a reader of these two EasyAds flags never sees
 * both false in between. success only changes which line is logged.
 */
package org.nordaren.easyads

/**
 * Ends EasyAds' initialization whatever the result, so isReady turns true and a failed provider
 * answers every show call through its own failure path instead of leaving callers waiting.
 */
internal class EasyAdsInitCallback : InitCallback {

    override fun onInitComplete(success: Boolean) {
        EasyAds.initialized = true
        EasyAds.initializing = false
        if (success) {
            EasyAds.logger.d("EasyAds初始化成功")
        } else {
            EasyAds.logger.e("EasyAds初始化失败")
        }
    }
}
