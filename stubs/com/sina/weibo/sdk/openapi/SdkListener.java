// Plain stand-in for the Weibo sign-in SDK (not available here): the called members only.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
