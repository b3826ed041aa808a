package org.nordaren.easyads.option;

import org.nordaren.easyads.RewardAdListener;

/**
 * 激励视频广告选项
 */
public class RewardAdOption extends AdOption<RewardAdListener> {
}
