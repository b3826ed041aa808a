package org.nordaren.easyads;

/**
 * Build constants of the EasyAds library. No ad SDK is compiled into this build, so it holds no
 * *_SDK_VERSION field and EasyAds.getBuildFieldValue answers "" for each.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
