package org.nordaren.easyads.option;

import org.nordaren.easyads.AdListener;

/**
 * 插屏广告选项
 */
public class InterstitialAdOption extends AdOption<AdListener> {
}
