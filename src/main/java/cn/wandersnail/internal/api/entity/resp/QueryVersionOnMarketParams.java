/*
 * Carries two nullable settings for a store version query: a detailUrl string and a
 * notifyServerRequired flag, stored without checks.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

/**
 * 查询应用商店版本参数
 */
public final class QueryVersionOnMarketParams {
    /**
     * 应用详情页地址
     */
    @Nullable
    private String detailUrl;
    /**
     * 是否需要通知服务器
     */
    @Nullable
    private Boolean notifyServerRequired;

    @Nullable
    public final String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Boxed Boolean: null, true and false are distinct, and unboxing null throws
     * NullPointerException.
     */
    @Nullable
    public final Boolean getNotifyServerRequired() {
        return notifyServerRequired;
    }

    public final void setDetailUrl(@Nullable String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final void setNotifyServerRequired(@Nullable Boolean notifyServerRequired) {
        this.notifyServerRequired = notifyServerRequired;
    }
}
