// Plain stand-in for the Weibo sign-in SDK (not available here): the called members only.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String accessToken;
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Only the token's presence is checked; the Weibo SDK also checks expiry.
     */
    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
