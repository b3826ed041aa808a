/* No-fill stand-in for the OPPO ad SDK, which is not in this build: called members only. */
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    private NativeAdSize() {
    }

    public static class Builder {
        public Builder setWidthInDp(int width) {
            return this;
        }

        public Builder setHeightInDp(int height) {
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize();
        }
    }
}
