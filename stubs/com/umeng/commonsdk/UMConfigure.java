/*
 * Stand-in for the analytics SDK's OAID reader (not served by the registry): it has no OAID to give
 * and answers null at once.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public interface OaidCallback {
        void onGetOaid(String oaid);
    }

    public static void getOaid(Context context, OaidCallback callback) {
        callback.onGetOaid(null);
    }
}
