/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;

/** A loaded native ad; none is ever loaded here. */
public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    int getCreativeType();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    INativeAdvanceComplianceInfo getComplianceInfo();

    int getVideoDuration();

    boolean isAdValid();

    void setInteractListener(INativeAdvanceInteractListener listener);

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews, List<View> creativeViews);

    void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                              List<View> permissionViews, INativeComplianceListener permissionListener,
                              List<View> appInfoViews, INativeComplianceListener appInfoListener);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    void release();
}
