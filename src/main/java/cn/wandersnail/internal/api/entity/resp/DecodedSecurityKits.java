/*
 * Holds security kit material in byte form: encrypted and decrypted arrays for a public key and a
 * sign key, plus an expiry timestamp and a kit ID. It mirrors SecurityKits, whose encrypted keys
 * are Strings, but nothing here converts between the two or checks that each decrypted array
 * matches its encrypted one.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

public final class DecodedSecurityKits {
    @Nullable
    private byte[] decryptedPublicKey;
    @Nullable
    private byte[] decryptedSignKey;
    @Nullable
    private byte[] encryptedPublicKey;
    @Nullable
    private byte[] encryptedSignKey;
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

    /**
     * Returns the array itself, not a copy, so writing into it changes the key held by this
     * object.
     */
    @Nullable
    public final byte[] getDecryptedPublicKey() {
        return decryptedPublicKey;
    }

    @Nullable
    public final byte[] getDecryptedSignKey() {
        return decryptedSignKey;
    }

    @Nullable
    public final byte[] getEncryptedPublicKey() {
        return encryptedPublicKey;
    }

    @Nullable
    public final byte[] getEncryptedSignKey() {
        return encryptedSignKey;
    }

    @Nullable
    public final Long getExpireTime() {
        return expireTime;
    }

    @Nullable
    public final String getKitsId() {
        return kitsId;
    }

    /**
     * Keeps the caller's array by reference; later writes to that array show through this object.
     */
    public final void setDecryptedPublicKey(@Nullable byte[] decryptedPublicKey) {
        this.decryptedPublicKey = decryptedPublicKey;
    }

    public final void setDecryptedSignKey(@Nullable byte[] decryptedSignKey) {
        this.decryptedSignKey = decryptedSignKey;
    }

    public final void setEncryptedPublicKey(@Nullable byte[] encryptedPublicKey) {
        this.encryptedPublicKey = encryptedPublicKey;
    }

    public final void setEncryptedSignKey(@Nullable byte[] encryptedSignKey) {
        this.encryptedSignKey = encryptedSignKey;
    }

    public final void setExpireTime(@Nullable Long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setKitsId(@Nullable String kitsId) {
        this.kitsId = kitsId;
    }
}
