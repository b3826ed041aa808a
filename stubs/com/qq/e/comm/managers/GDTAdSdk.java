/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static IGDTAdManager getGDTAdManger() {
        return new IGDTAdManager();
    }

    /** Start fails at once. */
    public static void start(OnStartListener listener) {
        listener.onStartFailed(new UnsupportedOperationException("ad SDK not in this build"));
    }
}
