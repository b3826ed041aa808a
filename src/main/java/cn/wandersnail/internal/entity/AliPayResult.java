/*
 * The status is read once, in the constructor, and is never null: a null map and a missing
 * resultStatus key both give an empty string.
 */
package cn.wandersnail.internal.entity;

import java.util.Map;

/**
 * 支付宝支付结果，由PayTask.payV2返回的Map解析。resultStatus：9000成功，6001取消，其它失败
 */
public class AliPayResult {
    private final String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        String status = rawResult == null ? null : rawResult.get("resultStatus");
        resultStatus = status == null ? "" : status;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
