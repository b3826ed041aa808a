/*
 * Mutable holder of three nullable values (an agree flag, a time and a version code), read and
 * written only through plain getters and setters.
 */
package cn.galrarex.netdebugger.entity;

import org.jetbrains.annotations.Nullable;

public final class ReqPhoneStatePermissionRecord {
    @Nullable
    private Boolean agree;
    @Nullable
    private Long time;
    @Nullable
    private Integer versionCode;

    /**
     * Starts every field at false or zero rather than null, so getters return null only after a
     * setter is given null.
     */
    public ReqPhoneStatePermissionRecord() {
        this.time = Long.valueOf(0L);
        this.versionCode = 0;
        this.agree = false;
    }

    @Nullable
    public final Boolean getAgree() { return this.agree; }

    @Nullable
    public final Long getTime() { return this.time; }

    @Nullable
    public final Integer getVersionCode() { return this.versionCode; }

    /**
     * Setters store their argument unchecked, null included.
     */
    public final void setAgree(@Nullable Boolean agree) {
        this.agree = agree;
    }

    public final void setTime(@Nullable Long time) {
        this.time = time;
    }

    public final void setVersionCode(@Nullable Integer versionCode) {
        this.versionCode = versionCode;
    }
}
