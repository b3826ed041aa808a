/*
 * Mutable data holder for one ad: identifiers, source naming, an error message, a timestamp and
 * two maps, each read and written through plain accessors. Nothing is validated or defaulted, so
 * the strings and maps stay null and timestamp stays 0 until their setters run.
 */
package com.bytedance.msdk.api.ads.events.data;

import java.util.Map;

public class AdInfo {
    private String mediaId;
    private String placement;
    private String slotId;
    private String requestId;
    private String sourceName;
    private String sourceTag;
    private String errorMessage;
    /**
     * The extras and headers fields keep the exact map passed to their setters, with no copy
     * taken, so later changes made through the caller's reference also show through the getters.
     */
    private Map<String, Object> extras;
    private long timestamp;
    private Map<String, String> headers;

    public String getMediaId() {
        return mediaId;
    }

    public String getPlacement() {
        return placement;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Zero until setTimestamp is called; the value and its unit are whatever the caller stored.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
