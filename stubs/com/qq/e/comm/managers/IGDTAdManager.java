/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.comm.managers;

import java.util.Map;

/** The SDK's manager: with no SDK there is no buyer id and no SDK info to give. */
public class IGDTAdManager {
    public String getBuyerId(Map<String, Object> map) {
        return "";
    }

    public String getSDKInfo(String posId) {
        return "";
    }
}
