/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.core.api;

/** What the SDK tells about one ad source; no source ever loads here. */
public class ATAdInfo {
    private final int networkFirmId;
    private final String networkName;
    private final String networkPlacementId;
    private final double ecpm;
    private final String currency;

    public ATAdInfo(int networkFirmId, String networkName, String networkPlacementId, double ecpm, String currency) {
        this.networkFirmId = networkFirmId;
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
        this.currency = currency;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getCurrency() {
        return currency;
    }
}
