package cn.wandersnail.internal.api.callback;

import org.jetbrains.annotations.NotNull;

/**
 * 简单的请求回调
 */
public interface SimpleRespCallback extends BaseRespCallback {
    /**
     * @param success 是否成功
     * @param code 状态码用于区分状态
     * @param message 响应消息
     */
    void onResponse(boolean success, int code, @NotNull String message);

    /**
     * This holder class is empty and declares nothing.
     */
    final class DefaultImpls {}
}
