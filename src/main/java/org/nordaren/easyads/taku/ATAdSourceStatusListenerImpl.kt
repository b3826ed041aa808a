/*
 * Receives bidding and loading callbacks for each ad source and writes them to the EasyAds logger
 * under the owning ad's log prefix. Fill events go to debug with source info and a formatted eCPM,
 * failures go to error with the AdError text, and attempt events are ignored.
 */
package org.nordaren.easyads.taku

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError

import org.nordaren.easyads.EasyAds

internal class ATAdSourceStatusListenerImpl(
    private val takuAd: BaseTakuAd
) : ATAdSourceStatusListener {

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {

    }

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
        // info may be null, in which case formatATAdInfo returns an empty string and formatEcpm
        // receives null for both price and currency.
        EasyAds.logger.d(
            "${takuAd.logPrefix()} 竞价资源加载成功，${takuAd.formatATAdInfo(info)}，eCPM：${takuAd.formatEcpm(
                info?.ecpm,
                info?.currency)}")
    }

    override fun onAdSourceBiddingFail(info: ATAdInfo?, error: AdError?) {
        EasyAds.logger.e("${takuAd.logPrefix()} 竞价资源加载失败，${takuAd.formatATAdInfo(info)}，error = $error")
    }

    override fun onAdSourceAttempt(info: ATAdInfo?) {

    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {
        EasyAds.logger.d(
            "${takuAd.logPrefix()} 资源加载成功，${takuAd.formatATAdInfo(info)}，eCPM：${takuAd.formatEcpm(
                info?.ecpm,
                info?.currency)}")
    }

    override fun onAdSourceLoadFail(info: ATAdInfo?, error: AdError?) {
        EasyAds.logger.e("${takuAd.logPrefix()} 资源加载失败，${takuAd.formatATAdInfo(info)}，error = $error")
    }

}
