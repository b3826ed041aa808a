/*
 * Holds a token string with its expires value as a boxed Long; the class is not final, so
 * subclasses may add fields, but its accessors are final.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

/**
 * 令牌信息
 */
public class TokenInfo {
    /**
     * 过期时间
     */
    @Nullable
    private Long expires;
    /**
     * 令牌
     */
    @Nullable
    private String token;

    @Nullable
    public final Long getExpires() {
        return expires;
    }

    @Nullable
    public final String getToken() {
        return token;
    }

    public final void setExpires(@Nullable Long expires) {
        this.expires = expires;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }
}
