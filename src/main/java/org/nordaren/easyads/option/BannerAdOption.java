package org.nordaren.easyads.option;

import org.nordaren.easyads.AdListener;

/**
 * 横幅广告选项
 */
public class BannerAdOption extends AdOption<AdListener> {
}
