/*
 * Pairs an optional RespDataCallback, fixed once in the constructor, with an abstract convert step
 * that subclasses implement to turn a non-null response string into a T, or null.
 */
package cn.wandersnail.internal.api.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 一个简单的响应数据转换器
 */
public abstract class RespDataConverter<T> {
    @Nullable
    private final RespDataCallback<T> callback;

    public RespDataConverter(@Nullable RespDataCallback<T> callback) {
        this.callback = callback;
    }

    @Nullable
    public final RespDataCallback<T> getCallback() {
        return callback;
    }

    /**
     * 转换
     */
    @Nullable
    public abstract T convert(@NotNull String data);
}
