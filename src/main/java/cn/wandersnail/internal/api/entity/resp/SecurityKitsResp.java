/*
 * Extends Resp with one nullable SecurityKits payload, which stays null until setData runs.
 */
package cn.wandersnail.internal.api.entity.resp;

import org.jetbrains.annotations.Nullable;

/**
 * 安全组件响应
 */
public final class SecurityKitsResp extends Resp {
    @Nullable
    private SecurityKits data;

    /**
     * Returns the held object itself, not a copy.
     */
    @Nullable
    public final SecurityKits getData() {
        return data;
    }

    public final void setData(@Nullable SecurityKits data) {
        this.data = data;
    }
}
