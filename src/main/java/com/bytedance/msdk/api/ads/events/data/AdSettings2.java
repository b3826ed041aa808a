/*
 * Immutable set of integer ad request settings, built through a fluent Builder, plus converters
 * from an external config object and into InternalAdSettings. The constructor is protected, so
 * code outside this package and its subclasses must go through Builder(int timeout). Each setter
 * returns the same builder so calls chain, and build() copies the builder's current values into
 * final fields. Any setting that is never set stays 0.
 */
package com.bytedance.msdk.api.ads.events.data;

import androidx.annotation.NonNull;

import com.bytedance.msdk.core.settings.config.InternalAdSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdSettings2 {
    public final int timeout;
    public final int interval;
    public final int maxCount;
    public final int retryCount;
    public final int adType;
    public final int width;
    public final int height;
    public final int density;
    /**
     * This is the builder's own map at build time, not a copy. Both the Builder constructor and
     * extraIntegers create a fresh HashMap, so the public builder methods never leave it null.
     */
    @NonNull
    public final Map<String, Integer> extraIntegers;
    public final int style;
    public final int flags;
    public final int orientation;
    public final int loadType;
    public final int layoutType;
    protected AdSettings2(@NonNull Builder builder) {
        timeout = builder.timeout;
        retryCount = builder.retryCount;
        maxCount = builder.maxCount;
        interval = builder.interval;
        loadType = builder.loadType;
        orientation = builder.orientation;
        adType = builder.adType;
        width = builder.width;
        extraIntegers = builder.extraIntegers;
        height = builder.height;
        style = builder.style;
        flags = builder.flags;
        layoutType = builder.layoutType;
        density = builder.density;
    }
    /**
     * A single builder can produce several AdSettings2 instances; they share its extras map until
     * extraIntegers gives the builder a new one.
     */
    public static class Builder {
        protected int timeout;
        protected int interval;
        protected int maxCount;
        protected int retryCount;
        protected int adType;
        protected int width;
        protected int height;
        protected int density;
        protected int style;
        protected int flags;
        protected int orientation;
        protected int loadType;
        protected int layoutType;
        @NonNull
        protected Map<String, Integer> extraIntegers = Collections.emptyMap();

        public Builder(int timeout) {
            this.timeout = timeout;
            this.extraIntegers = new HashMap<>();
        }

        @NonNull
        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        @NonNull
        public Builder density(int density) {
            this.density = density;
            return this;
        }

        @NonNull
        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        @NonNull
        public Builder style(int style) {
            this.style = style;
            return this;
        }

        @NonNull
        public Builder flags(int flags) {
            this.flags = flags;
            return this;
        }

        @NonNull
        public Builder loadType(int loadType) {
            this.loadType = loadType;
            return this;
        }
        @NonNull
        public Builder height(int height) {
            this.height = height;
            return this;
        }
        @NonNull
        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        @NonNull
        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        @NonNull
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        @NonNull
        public Builder interval(int interval) {
            this.interval = interval;
            return this;
        }

        /**
         * Copies the entries into a new HashMap, so later edits to the caller's map do not reach
         * the builder, and settings built earlier keep the previous map. A null argument throws
         * NullPointerException from the HashMap copy constructor.
         */
        @NonNull
        public Builder extraIntegers(Map<String, Integer> integers) {
            this.extraIntegers = new HashMap<>(integers);
            return this;
        }

        @NonNull
        public AdSettings2 build() {
            return new AdSettings2(this);
        }
    }

    /**
     * The value of the config's first accessor becomes the timeout through the Builder
     * constructor. Each chained call then copies one more accessor into its matching setter,
     * ending with extraIntegers, which copies the map. A null config yields null rather than
     * default settings, so callers must check the result.
     */
    public static AdSettings2 fromConfig(com.bytedance.sdk.openadsdk.mediation.ad.pv.av.pv.eh config) {
        if (config != null) {
            Builder builder = new AdSettings2.Builder(config.pv());
            builder.interval(config.av()).retryCount(config.eh()).
                    maxCount(config.n()).style(config.p()).
                    flags(config.wo()).orientation(config.j()).width(config.a()).
                    height(config.wc()).adType(config.h()).loadType(config.kq()).
                    density(config.cq()).extraIntegers(config.zl());
            return builder.build();
        }
        return null;
    }

    /**
     * Wraps non-null settings in a new InternalAdSettings built from them; null input returns null
     * instead of throwing.
     */
    public static InternalAdSettings toInternalConfig(AdSettings2 adSettings2) {
        if (adSettings2 != null) {
            InternalAdSettings config = new InternalAdSettings(adSettings2);
            return config;
        }
        return null;
    }

}
