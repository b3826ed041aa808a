/*
 * Holds one app version record: a nullable updateTime string, versionCode number and versionName
 * string, with no parsing or validation.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

/**
 * 应用最新版本信息
 */
public final class AppVersion {
    /**
     * 更新日期
     */
    @Nullable
    private String updateTime;
    /**
     * 版本号
     */
    @Nullable
    private Integer versionCode;
    /**
     * 版本名
     */
    @Nullable
    private String versionName;

    @Nullable
    public final String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the boxed Integer as stored; null means the record has no code, so numeric
     * comparisons must check for null before unboxing.
     */
    @Nullable
    public final Integer getVersionCode() {
        return versionCode;
    }

    @Nullable
    public final String getVersionName() {
        return versionName;
    }

    public final void setUpdateTime(@Nullable String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setVersionCode(@Nullable Integer versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(@Nullable String versionName) {
        this.versionName = versionName;
    }
}
