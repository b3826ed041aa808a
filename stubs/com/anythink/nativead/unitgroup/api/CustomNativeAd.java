/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

/** A native ad as a network adapter fills it in; none is ever loaded here. */
public abstract class CustomNativeAd extends BaseAd {
    protected String mAdSourceType;
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private String adChoiceIconUrl;
    private List<String> imageUrlList;
    private ATAdAppInfo adAppInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescriptionText(String text) {
        this.descriptionText = text;
    }

    public void setCallToActionText(String text) {
        this.callToActionText = text;
    }

    public void setIconImageUrl(String url) {
        this.iconImageUrl = url;
    }

    public void setMainImageUrl(String url) {
        this.mainImageUrl = url;
    }

    public void setAdChoiceIconUrl(String url) {
        this.adChoiceIconUrl = url;
    }

    public void setImageUrlList(List<String> urls) {
        this.imageUrlList = urls;
    }

    public void setAdAppInfo(ATAdAppInfo info) {
        this.adAppInfo = info;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void prepare(View view, ATNativePrepareInfo info) {
    }

    public void clear(View view) {
    }

    public double getVideoDuration() {
        return 0;
    }

    public View getAdMediaView(Object... object) {
        return null;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public boolean isValid() {
        return true;
    }

    public void destroy() {
    }

    /**
     * The empty body here means the impression reaches no one, unlike the Taku SDK, where this
     * call passes the impression on to the SDK's native-ad event listener; the other notify
     * methods below are empty in the same way.
     */
    public void notifyAdImpression() {
    }

    public void notifyAdClicked() {
    }

    public void notifyAdDislikeClick() {
    }

    public void notifyAdVideoStart() {
    }

    public void notifyAdVideoEnd() {
    }

    public void notifyAdVideoVideoPlayFail(String code, String message) {
    }
}
