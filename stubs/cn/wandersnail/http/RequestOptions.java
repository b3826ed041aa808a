/*
 * Stand-in for the maker's per-request options: call timeout in seconds, retries on I/O failure,
 * and the request headers.
 */
package cn.wandersnail.http;

import java.util.HashMap;
import java.util.Map;

public class RequestOptions {
    private int timeout;
    private int retryCount;
    private Map<String, String> headers = new HashMap<>();

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
