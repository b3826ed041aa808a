package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity
import org.nordaren.easyads.option.InterstitialAdOption

/**
 * GroMore插屏：聚合的插全屏广告位，加载和展示同全屏视频
 */
internal class GMInterstitialAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    option: InterstitialAdOption
) : GMFullVideoAd(activity, provider, option, if (option.vertical) "interstitial_vertical" else "interstitial_landscape")
