/*
 * Adds app id, key and an enabled flag to ADN. The strings start as "" and enabled as false. The
 * getter is getEnabled, so Kotlin reads it as the property enabled.
 */
package org.nordaren.easyads.bean;

/**
 * GroMore聚合下的ADN：平台的应用信息和启用状态
 */
public class GroMoreADN extends ADN {
    private String appId = "";
    private String appKey = "";
    private boolean enabled;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
