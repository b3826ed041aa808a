/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.view.View;

/** A loaded native ad; none is ever loaded here. */
public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    interface AdDislikeListener {
        void onDislikeClick();
    }

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void setAdDislikeListener(AdDislikeListener listener);
}
