/*
 * One GroMore ad slot. The ad loaders pick the first code whose type matches the requested ad type
 * and whose enabled is true, then use its codeId. enabled starts false, so a code that was never
 * enabled is never picked.
 */
package org.nordaren.easyads.bean;

/**
 * GroMore广告位，可带一个兜底广告位
 */
public class GroMoreCode {
    private boolean enabled;
    /**
     * Compared exactly with loader types such as "feed", "reward_vertical" or
     * "interstitial_landscape"; "" matches none of them.
     */
    private String type = "";
    private String codeId = "";
    private int renderType;
    private String aspectRatio = "";
    private BottomCode bottomCode;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setBottomCode(BottomCode bottomCode) {
        this.bottomCode = bottomCode;
    }

    /**
     * 兜底广告位，带自己的应用信息
     */
    public static class BottomCode {
        private String codeId = "";
        private String appId = "";
        private String appKey = "";
        private String adnName = "";

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setAdnName(String adnName) {
            this.adnName = adnName;
        }
    }
}
