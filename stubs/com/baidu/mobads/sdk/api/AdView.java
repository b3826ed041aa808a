/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner view that never fills: it reports onAdFailed as soon as it has a listener. */
public class AdView extends RelativeLayout {
    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        if (listener != null) listener.onAdFailed("no fill: ad SDK not in this build");
    }

    public void destroy() {
    }
}
