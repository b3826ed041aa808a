/*
 * Holds an offline license record: createTime and expireTime Dates plus a devIds string, with no
 * check that expireTime falls after createTime.
 */
package cn.wandersnail.internal.api.entity.resp;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * 离线使用license
 */
public final class OfflineUseLicense {
    @Nullable
    private Date createTime;
    /**
     * 该license对应的设备
     */
    @Nullable
    private String devIds;
    /**
     * 到期时间
     */
    @Nullable
    private Date expireTime;

    @Nullable
    public final Date getCreateTime() {
        return createTime;
    }

    /**
     * Returned as a single String exactly as stored; no splitting into separate IDs happens here.
     */
    @Nullable
    public final String getDevIds() {
        return devIds;
    }

    @Nullable
    public final Date getExpireTime() {
        return expireTime;
    }

    public final void setCreateTime(@Nullable Date createTime) {
        this.createTime = createTime;
    }

    public final void setDevIds(@Nullable String devIds) {
        this.devIds = devIds;
    }

    public final void setExpireTime(@Nullable Date expireTime) {
        this.expireTime = expireTime;
    }
}
