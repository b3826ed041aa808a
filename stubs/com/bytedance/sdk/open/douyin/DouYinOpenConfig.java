// Plain stand-in for the Douyin sign-in SDK (not available here): the called members only.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public DouYinOpenConfig(String clientKey) {
    }
}
