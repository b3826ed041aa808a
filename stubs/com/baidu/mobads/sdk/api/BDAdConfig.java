/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public interface BDAdInitListener {
        void fail();

        void success();
    }

    private final BDAdInitListener listener;

    private BDAdConfig(BDAdInitListener listener) {
        this.listener = listener;
    }

    /** Init fails at once. */
    public void init() {
        // Always fail, never success; the real init reports success once the SDK starts.
        if (listener != null) listener.fail();
    }

    public static class Builder {
        private BDAdInitListener listener;

        /**
         * Setters other than the listener's drop their argument, unlike the real builder.
         */
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setLpMultiProcess(boolean multiProcess) {
            return this;
        }

        public Builder setCloseShake(boolean closeShake) {
            return this;
        }

        public Builder setWXAppid(String appId) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(listener);
        }
    }
}
