/*
 * Adds the feed width and a load timeout to the shared options; both default to 0, and
 * BaseAdnFeedLoader starts no timer unless loadTimeoutMillis is above 0.
 */
package org.nordaren.easyads.option;

import org.nordaren.easyads.AdListener;

/**
 * 信息流广告选项：广告宽度（px）和加载超时（毫秒）
 */
public class FeedAdOption extends AdOption<AdListener> {
    private int width;
    private long loadTimeoutMillis;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getLoadTimeoutMillis() {
        return loadTimeoutMillis;
    }

    public void setLoadTimeoutMillis(long loadTimeoutMillis) {
        this.loadTimeoutMillis = loadTimeoutMillis;
    }
}
