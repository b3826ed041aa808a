/*
 * Answers whether a rating may be submitted, pairing the submittable flag with an errCode and
 * errMsg; no rule here ties the error fields to a false flag.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

public final class ScoreSubmittable {
    /**
     * 错误码
     */
    @Nullable
    private Integer errCode;
    /**
     * 错误消息
     */
    @Nullable
    private String errMsg;
    /**
     * 是否可以提交评分
     */
    @Nullable
    private Boolean submittable;

    /**
     * Boxed Integer; null means no code was set, distinct from any numeric code including 0.
     */
    @Nullable
    public final Integer getErrCode() {
        return errCode;
    }

    @Nullable
    public final String getErrMsg() {
        return errMsg;
    }

    @Nullable
    public final Boolean getSubmittable() {
        return submittable;
    }

    public final void setErrCode(@Nullable Integer errCode) {
        this.errCode = errCode;
    }

    public final void setErrMsg(@Nullable String errMsg) {
        this.errMsg = errMsg;
    }

    public final void setSubmittable(@Nullable Boolean submittable) {
        this.submittable = submittable;
    }
}
