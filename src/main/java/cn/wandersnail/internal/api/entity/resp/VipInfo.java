/*
 * Mutable holder for one user's membership record: expiry time, level, the duration that level
 * lasts, and the user id, each with a plain getter and setter. Every field is a boxed or reference
 * type, so each stays null until set and its getter then returns null.
 */
package cn.wandersnail.internal.api.entity.resp;

import java.util.Date;

/**
 * 会员信息
 */
public class VipInfo {
    /**
     * 到期时间
     */
    private Date expirationTime;
    /**
     * 会员等级
     */
    private Integer level;
    /**
     * 该等级的有效时长
     */
    private Long duration;
    /**
     * 用户id
     */
    private String userId;

    public Long getDuration() {
        return duration;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public Integer getLevel() {
        return level;
    }

    public String getUserId() {
        return userId;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
