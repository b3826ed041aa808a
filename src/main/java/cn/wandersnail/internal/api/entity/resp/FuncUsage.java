/*
 * Records how many times a named function was used for a package: funcName, pkgName, a useCount
 * and an updateTime Date, all nullable.
 */
package cn.wandersnail.internal.api.entity.resp;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * 功能使用次数
 */
public final class FuncUsage {
    @Nullable
    private String funcName;
    @Nullable
    private String pkgName;
    @Nullable
    private Date updateTime;
    /**
     * 已使用次数
     */
    @Nullable
    private Integer useCount;

    @Nullable
    public final String getFuncName() {
        return funcName;
    }

    @Nullable
    public final String getPkgName() {
        return pkgName;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so calling setTime on the result changes
     * this record.
     */
    @Nullable
    public final Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Boxed Integer with no lower-bound check; null is distinct from a count of 0.
     */
    @Nullable
    public final Integer getUseCount() {
        return useCount;
    }

    public final void setFuncName(@Nullable String funcName) {
        this.funcName = funcName;
    }

    public final void setPkgName(@Nullable String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setUpdateTime(@Nullable Date updateTime) {
        this.updateTime = updateTime;
    }

    public final void setUseCount(@Nullable Integer useCount) {
        this.useCount = useCount;
    }
}
