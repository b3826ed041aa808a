/* No-fill stand-in for the Tencent GDT ad SDK, which is not in this build: called members only. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setPersonalizedState(int state) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enabled) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setAgreePrivacyStrategy(boolean agreed) {
    }

    public static void setChannel(int channel) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
