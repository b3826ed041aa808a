/*
 * Carries ad configuration as a plain mutable holder: the top-level object keeps nullable lists of
 * app and code entries, display-control rules and a request type string, and each nested class is
 * a small record reached through one of those lists. Two nested types sit one level deeper:
 * BottomCode is reachable only through GroMoreCode.bottomCode, and NormalAdCode only through
 * NormalAdApp.codeList. No field has a default or validation, so every value starts null and stays
 * null until its setter runs. Getters hand back the stored reference itself, so a list obtained
 * from one object is shared with it.
 */
package cn.wandersnail.internal.api.entity.resp;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 广告数据
 */
public final class AdData {
    /**
     * Entries of GroMoreApp; null when never set, which differs from an empty list, so readers
     * must check for both.
     */
    @Nullable
    private List<GroMoreApp> groMoreAppList;
    /**
     * Entries of GroMoreCode, each of which may carry its own BottomCode.
     */
    @Nullable
    private List<GroMoreCode> groMoreCodeList;
    /**
     * Entries of NormalAdApp; each nests its own NormalAdCode list, so codes here are grouped per
     * app rather than kept flat as with the GroMore and Taku code lists.
     */
    @Nullable
    private List<NormalAdApp> normalAdAppList;
    /**
     * Kept as a free-form string; no set of values is enforced here, so comparisons against it
     * must also handle null.
     */
    @Nullable
    private String requestType;
    /**
     * 显示控制
     */
    @Nullable
    private List<ShowCtrl> showCtrlList;
    /**
     * Entries of TakuCode, stored flat at the top level alongside takuAdnList rather than nested
     * inside TakuADN.
     */
    @Nullable
    private List<TakuCode> takuAdCodeList;
    /**
     * Entries of TakuADN; unlike NormalAdApp these carry no code list, so the matching codes live
     * in takuAdCodeList.
     */
    @Nullable
    private List<TakuADN> takuAdnList;

    /**
     * Returns the stored list itself without copying, so adding or removing through the result
     * changes this object.
     */
    @Nullable
    public final List<GroMoreApp> getGroMoreAppList() {
        return groMoreAppList;
    }

    @Nullable
    public final List<GroMoreCode> getGroMoreCodeList() {
        return groMoreCodeList;
    }

    @Nullable
    public final List<NormalAdApp> getNormalAdAppList() {
        return normalAdAppList;
    }

    @Nullable
    public final String getRequestType() {
        return requestType;
    }

    @Nullable
    public final List<ShowCtrl> getShowCtrlList() {
        return showCtrlList;
    }

    @Nullable
    public final List<TakuCode> getTakuAdCodeList() {
        return takuAdCodeList;
    }

    @Nullable
    public final List<TakuADN> getTakuAdnList() {
        return takuAdnList;
    }

    /**
     * Stores the given reference as-is; later changes the caller makes to that list show up here,
     * and null clears the field.
     */
    public final void setGroMoreAppList(@Nullable List<GroMoreApp> groMoreAppList) {
        this.groMoreAppList = groMoreAppList;
    }

    public final void setGroMoreCodeList(@Nullable List<GroMoreCode> groMoreCodeList) {
        this.groMoreCodeList = groMoreCodeList;
    }

    public final void setNormalAdAppList(@Nullable List<NormalAdApp> normalAdAppList) {
        this.normalAdAppList = normalAdAppList;
    }

    public final void setRequestType(@Nullable String requestType) {
        this.requestType = requestType;
    }

    public final void setShowCtrlList(@Nullable List<ShowCtrl> showCtrlList) {
        this.showCtrlList = showCtrlList;
    }

    public final void setTakuAdCodeList(@Nullable List<TakuCode> takuAdCodeList) {
        this.takuAdCodeList = takuAdCodeList;
    }

    public final void setTakuAdnList(@Nullable List<TakuADN> takuAdnList) {
        this.takuAdnList = takuAdnList;
    }

    /**
     * Code record held only by GroMoreCode.bottomCode; unlike GroMoreCode it carries its own
     * adnName, appId and appKey alongside codeId.
     */
    public static final class BottomCode {
        @Nullable
        private String adnName;
        @Nullable
        private String appId;
        @Nullable
        private String appKey;
        @Nullable
        private String codeId;

        @Nullable
        public final String getAdnName() {
            return adnName;
        }

        @Nullable
        public final String getAppId() {
            return appId;
        }

        @Nullable
        public final String getAppKey() {
            return appKey;
        }

        @Nullable
        public final String getCodeId() {
            return codeId;
        }

        public final void setAdnName(@Nullable String adnName) {
            this.adnName = adnName;
        }

        public final void setAppId(@Nullable String appId) {
            this.appId = appId;
        }

        public final void setAppKey(@Nullable String appKey) {
            this.appKey = appKey;
        }

        public final void setCodeId(@Nullable String codeId) {
            this.codeId = codeId;
        }
    }

    /**
     * One entry of groMoreAppList: the adnId, adnName, adnAppId and adnAppKey strings plus an
     * enabled flag, all nullable and unvalidated.
     */
    public static final class GroMoreApp {
        @Nullable
        private String adnAppId;
        @Nullable
        private String adnAppKey;
        @Nullable
        private String adnId;
        @Nullable
        private String adnName;
        /**
         * Boxed, so three states exist: true, false and null when unset; auto-unboxing a null here
         * throws NullPointerException.
         */
        @Nullable
        private Boolean enabled;

        @Nullable
        public final String getAdnAppId() {
            return adnAppId;
        }

        @Nullable
        public final String getAdnAppKey() {
            return adnAppKey;
        }

        @Nullable
        public final String getAdnId() {
            return adnId;
        }

        @Nullable
        public final String getAdnName() {
            return adnName;
        }

        @Nullable
        public final Boolean getEnabled() {
            return enabled;
        }

        public final void setAdnAppId(@Nullable String adnAppId) {
            this.adnAppId = adnAppId;
        }

        public final void setAdnAppKey(@Nullable String adnAppKey) {
            this.adnAppKey = adnAppKey;
        }

        public final void setAdnId(@Nullable String adnId) {
            this.adnId = adnId;
        }

        public final void setAdnName(@Nullable String adnName) {
            this.adnName = adnName;
        }

        public final void setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * One entry of groMoreCodeList: a codeId with its type, aspectRatio and renderType, plus an
     * optional BottomCode.
     */
    public static final class GroMoreCode {
        @Nullable
        private String aspectRatio;
        /**
         * Nested record; null when no bottom code was set, so callers must check before reading
         * its fields.
         */
        @Nullable
        private BottomCode bottomCode;
        @Nullable
        private String codeId;
        /**
         * Same three-state Boolean as GroMoreApp.enabled; null must be checked before unboxing.
         */
        @Nullable
        private Boolean enabled;
        /**
         * Boxed Integer; null means unset and is distinct from 0.
         */
        @Nullable
        private Integer renderType;
        @Nullable
        private String type;

        @Nullable
        public final String getAspectRatio() {
            return aspectRatio;
        }

        @Nullable
        public final BottomCode getBottomCode() {
            return bottomCode;
        }

        @Nullable
        public final String getCodeId() {
            return codeId;
        }

        @Nullable
        public final Boolean getEnabled() {
            return enabled;
        }

        @Nullable
        public final Integer getRenderType() {
            return renderType;
        }

        @Nullable
        public final String getType() {
            return type;
        }

        public final void setAspectRatio(@Nullable String aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public final void setBottomCode(@Nullable BottomCode bottomCode) {
            this.bottomCode = bottomCode;
        }

        public final void setCodeId(@Nullable String codeId) {
            this.codeId = codeId;
        }

        public final void setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
        }

        public final void setRenderType(@Nullable Integer renderType) {
            this.renderType = renderType;
        }

        public final void setType(@Nullable String type) {
            this.type = type;
        }
    }

    /**
     * One entry of normalAdAppList, bundling app credentials, an enabled flag, a priority and the
     * codes belonging to that app.
     */
    public static final class NormalAdApp {
        @Nullable
        private String adnAppId;
        @Nullable
        private String adnAppKey;
        @Nullable
        private String adnName;
        /**
         * Codes owned by this app; null when unset, which is distinct from an empty list, and the
         * list is shared by reference with whoever set it.
         */
        @Nullable
        private List<NormalAdCode> codeList;
        @Nullable
        private Boolean enabled;
        /**
         * Boxed Integer with no range check; nothing in this class orders entries by it, and null
         * must be handled before sorting or unboxing.
         */
        @Nullable
        private Integer priority;

        @Nullable
        public final String getAdnAppId() {
            return adnAppId;
        }

        @Nullable
        public final String getAdnAppKey() {
            return adnAppKey;
        }

        @Nullable
        public final String getAdnName() {
            return adnName;
        }

        @Nullable
        public final List<NormalAdCode> getCodeList() {
            return codeList;
        }

        @Nullable
        public final Boolean getEnabled() {
            return enabled;
        }

        @Nullable
        public final Integer getPriority() {
            return priority;
        }

        public final void setAdnAppId(@Nullable String adnAppId) {
            this.adnAppId = adnAppId;
        }

        public final void setAdnAppKey(@Nullable String adnAppKey) {
            this.adnAppKey = adnAppKey;
        }

        public final void setAdnName(@Nullable String adnName) {
            this.adnName = adnName;
        }

        public final void setCodeList(@Nullable List<NormalAdCode> codeList) {
            this.codeList = codeList;
        }

        public final void setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
        }

        public final void setPriority(@Nullable Integer priority) {
            this.priority = priority;
        }
    }

    /**
     * One element of NormalAdApp.codeList; same fields as GroMoreCode except that it has no
     * bottomCode.
     */
    public static final class NormalAdCode {
        @Nullable
        private String aspectRatio;
        @Nullable
        private String codeId;
        @Nullable
        private Boolean enabled;
        @Nullable
        private Integer renderType;
        @Nullable
        private String type;

        @Nullable
        public final String getAspectRatio() {
            return aspectRatio;
        }

        @Nullable
        public final String getCodeId() {
            return codeId;
        }

        @Nullable
        public final Boolean getEnabled() {
            return enabled;
        }

        @Nullable
        public final Integer getRenderType() {
            return renderType;
        }

        @Nullable
        public final String getType() {
            return type;
        }

        public final void setAspectRatio(@Nullable String aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public final void setCodeId(@Nullable String codeId) {
            this.codeId = codeId;
        }

        public final void setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
        }

        public final void setRenderType(@Nullable Integer renderType) {
            this.renderType = renderType;
        }

        public final void setType(@Nullable String type) {
            this.type = type;
        }
    }

    /**
     * 显示控制
     */
    public static final class ShowCtrl {
        /**
         * Boxed and unvalidated like interval below; the class only stores the limit, so null
         * (unset) must be told apart from 0 by the reader.
         */
        @Nullable
        private Integer dailyMax;
        @Nullable
        private Integer interval;
        /**
         * Each ShowCtrl holds one type with its own dailyMax and interval, so several such rules
         * sit side by side in AdData.showCtrlList.
         */
        @Nullable
        private String type;

        @Nullable
        public final Integer getDailyMax() {
            return dailyMax;
        }

        @Nullable
        public final Integer getInterval() {
            return interval;
        }

        @Nullable
        public final String getType() {
            return type;
        }

        public final void setDailyMax(@Nullable Integer dailyMax) {
            this.dailyMax = dailyMax;
        }

        public final void setInterval(@Nullable Integer interval) {
            this.interval = interval;
        }

        public final void setType(@Nullable String type) {
            this.type = type;
        }
    }

    /**
     * One entry of takuAdnList; field for field the same shape as GroMoreApp, but kept as a
     * separate type.
     */
    public static final class TakuADN {
        @Nullable
        private String adnAppId;
        @Nullable
        private String adnAppKey;
        @Nullable
        private String adnId;
        @Nullable
        private String adnName;
        @Nullable
        private Boolean enabled;

        @Nullable
        public final String getAdnAppId() {
            return adnAppId;
        }

        @Nullable
        public final String getAdnAppKey() {
            return adnAppKey;
        }

        @Nullable
        public final String getAdnId() {
            return adnId;
        }

        @Nullable
        public final String getAdnName() {
            return adnName;
        }

        @Nullable
        public final Boolean getEnabled() {
            return enabled;
        }

        public final void setAdnAppId(@Nullable String adnAppId) {
            this.adnAppId = adnAppId;
        }

        public final void setAdnAppKey(@Nullable String adnAppKey) {
            this.adnAppKey = adnAppKey;
        }

        public final void setAdnId(@Nullable String adnId) {
            this.adnId = adnId;
        }

        public final void setAdnName(@Nullable String adnName) {
            this.adnName = adnName;
        }

        public final void setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * One entry of takuAdCodeList; shaped like NormalAdCode but identified by placementId instead
     * of codeId.
     */
    public static final class TakuCode {
        @Nullable
        private String aspectRatio;
        @Nullable
        private Boolean enabled;
        /**
         * Fills the identifying role that codeId has in the other code records; nullable and
         * unchecked.
         */
        @Nullable
        private String placementId;
        @Nullable
        private Integer renderType;
        @Nullable
        private String type;

        @Nullable
        public final String getAspectRatio() {
            return aspectRatio;
        }

        @Nullable
        public final Boolean getEnabled() {
            return enabled;
        }

        @Nullable
        public final String getPlacementId() {
            return placementId;
        }

        @Nullable
        public final Integer getRenderType() {
            return renderType;
        }

        @Nullable
        public final String getType() {
            return type;
        }

        public final void setAspectRatio(@Nullable String aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public final void setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
        }

        public final void setPlacementId(@Nullable String placementId) {
            this.placementId = placementId;
        }

        public final void setRenderType(@Nullable Integer renderType) {
            this.renderType = renderType;
        }

        public final void setType(@Nullable String type) {
            this.type = type;
        }
    }
}
