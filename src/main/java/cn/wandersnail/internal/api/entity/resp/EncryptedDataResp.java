/*
 * Extends Resp with the fields of an encrypted payload: the encryptedData string, its iv string
 * and a compressed flag, all nullable and stored without decoding.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

/**
 * 加密的返回数据
 */
public final class EncryptedDataResp extends Resp {
    /**
     * 是否压缩过
     */
    @Nullable
    private Boolean compressed;
    /**
     * 加密的数据
     */
    @Nullable
    private String encryptedData;
    /**
     * iv
     */
    @Nullable
    private String iv;

    /**
     * Boxed Boolean; null is a third state beside true and false and throws NullPointerException
     * if unboxed.
     */
    @Nullable
    public final Boolean getCompressed() {
        return compressed;
    }

    @Nullable
    public final String getEncryptedData() {
        return encryptedData;
    }

    @Nullable
    public final String getIv() {
        return iv;
    }

    public final void setCompressed(@Nullable Boolean compressed) {
        this.compressed = compressed;
    }

    public final void setEncryptedData(@Nullable String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public final void setIv(@Nullable String iv) {
        this.iv = iv;
    }
}
