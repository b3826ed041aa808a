// Plain stand-in for the Douyin sign-in SDK (not available here): the called members only.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request extends BaseReq {
        public String state;
        public String scope;
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;

        /**
         * 2: an authorization response.
         */
        @Override
        public int getType() {
            return 2;
        }
    }
}
