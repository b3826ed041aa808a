/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api;

public class InitParams {
    private InitParams() {
    }

    public static class Builder {
        /**
         * Each setter ignores its argument and build carries nothing, unlike the SDK, where these
         * settings steer init.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setMobCustomController(MobCustomController controller) {
            return this;
        }

        public Builder setClassifyByAgeProvider(ClassifyByAgeProvider provider) {
            return this;
        }

        public Builder setAppOUIDStatus(boolean status) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
