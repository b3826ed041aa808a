/* No-fill stand-in for the BeiZi ad SDK, which is not in this build: called members only. */
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();
}
