/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** The views an app lays out for a native ad. */
public class ATNativePrepareInfo {
    private List<View> clickViewList;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
