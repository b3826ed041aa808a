/*
 * Carries the request settings every ad type shares, with the listener type fixed by the subclass;
 * for example RewardAdOption takes a RewardAdListener. Every flag starts false and listener and
 * loadingMask start null, except vertical.
 */
package org.nordaren.easyads.option;

import org.nordaren.easyads.AdListener;
import org.nordaren.easyads.ILoadingMask;

/**
 * 广告请求选项。forceShow忽略“是否允许展示广告”，ignoreLimit忽略展示次数和间隔限制，
 * loadOnly只加载不自动展示，muted静音播放，vertical选竖屏广告位，loadingMask在加载时显示
 */
public class AdOption<T extends AdListener> {
    private T listener;
    private boolean forceShow;
    private boolean ignoreLimit;
    /**
     * The only flag on by default, so a request is vertical unless setVertical(false) is called.
     */
    private boolean vertical = true;
    private boolean loadOnly;
    private boolean muted;
    private ILoadingMask loadingMask;

    public T getListener() {
        return listener;
    }

    public void setListener(T listener) {
        this.listener = listener;
    }

    /**
     * Kotlin sees these getX/setX pairs as properties, so callers write option.forceShow or
     * option.listener, while isLoadOnly with setLoadOnly becomes the property isLoadOnly.
     */
    public boolean getForceShow() {
        return forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean getIgnoreLimit() {
        return ignoreLimit;
    }

    public void setIgnoreLimit(boolean ignoreLimit) {
        this.ignoreLimit = ignoreLimit;
    }

    public boolean getVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isLoadOnly() {
        return loadOnly;
    }

    public void setLoadOnly(boolean loadOnly) {
        this.loadOnly = loadOnly;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public ILoadingMask getLoadingMask() {
        return loadingMask;
    }

    public void setLoadingMask(ILoadingMask loadingMask) {
        this.loadingMask = loadingMask;
    }
}
