package org.nordaren.easyads.option;

import org.nordaren.easyads.AdListener;

/**
 * 全屏视频广告选项
 */
public class FullVideoAdOption extends AdOption<AdListener> {
}
