/*
 * Holds rating submission settings: an enabled flag, an awardVipDays count, whether a submission
 * already succeeded, and the list of past ScoreSubmittedRecord entries. All four are nullable and
 * independent; the class does not tie successfullySubmitted to the contents of reviewRecords.
 */
package cn.wandersnail.internal.api.entity.resp;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 评分提交配置
 */
public final class ScoreSubmitConfig {
    @Nullable
    private Integer awardVipDays;
    @Nullable
    private Boolean enabled;
    /**
     * 评价记录
     */
    @Nullable
    private List<ScoreSubmittedRecord> reviewRecords;
    /**
     * 是否已经提交成功
     */
    @Nullable
    private Boolean successfullySubmitted;

    /**
     * Boxed Integer with no range check; null differs from 0 days.
     */
    @Nullable
    public final Integer getAwardVipDays() {
        return awardVipDays;
    }

    @Nullable
    public final Boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns the stored list itself, so edits through it change this object.
     */
    @Nullable
    public final List<ScoreSubmittedRecord> getReviewRecords() {
        return reviewRecords;
    }

    @Nullable
    public final Boolean getSuccessfullySubmitted() {
        return successfullySubmitted;
    }

    public final void setAwardVipDays(@Nullable Integer awardVipDays) {
        this.awardVipDays = awardVipDays;
    }

    public final void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
    }

    public final void setReviewRecords(@Nullable List<ScoreSubmittedRecord> reviewRecords) {
        this.reviewRecords = reviewRecords;
    }

    public final void setSuccessfullySubmitted(@Nullable Boolean successfullySubmitted) {
        this.successfullySubmitted = successfullySubmitted;
    }
}
