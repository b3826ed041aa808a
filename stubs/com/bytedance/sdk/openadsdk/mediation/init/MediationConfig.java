/* No-fill stand-in for the Pangle (GroMore mediation) ad SDK, which is not in this build: called members only. */
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    private MediationConfig() {
    }

    public static class Builder {
        /**
         * Every setter here ignores its argument, and build gives an empty config; in the SDK
         * these values reach the mediation config.
         */
        public Builder setOpensdkVer(String version) {
            return this;
        }

        public Builder setWxAppId(String appId) {
            return this;
        }

        public Builder setWxInstalled(boolean installed) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
