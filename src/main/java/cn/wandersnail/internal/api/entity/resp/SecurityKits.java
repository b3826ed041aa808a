/*
 * Holds security kit data in String form: encrypted public and sign keys, an expiry timestamp and
 * a kit ID. SecurityKitsResp wraps it as data, and DecodedSecurityKits has the same fields with
 * byte-array keys, but no conversion between them appears here.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

/**
 * 安全组件数据
 */
public final class SecurityKits {
    @Nullable
    private String encryptedPublicKey;
    @Nullable
    private String encryptedSignKey;
    /**
     * 过期时间时间戳
     */
    @Nullable
    private Long expireTime;
    /**
     * Kits ID
     */
    @Nullable
    private String kitsId;

    @Nullable
    public final String getEncryptedPublicKey() {
        return encryptedPublicKey;
    }

    @Nullable
    public final String getEncryptedSignKey() {
        return encryptedSignKey;
    }

    /**
     * Boxed Long; null means no expiry was given, and unboxing it throws NullPointerException.
     */
    @Nullable
    public final Long getExpireTime() {
        return expireTime;
    }

    @Nullable
    public final String getKitsId() {
        return kitsId;
    }

    public final void setEncryptedPublicKey(@Nullable String encryptedPublicKey) {
        this.encryptedPublicKey = encryptedPublicKey;
    }

    public final void setEncryptedSignKey(@Nullable String encryptedSignKey) {
        this.encryptedSignKey = encryptedSignKey;
    }

    public final void setExpireTime(@Nullable Long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setKitsId(@Nullable String kitsId) {
        this.kitsId = kitsId;
    }
}
