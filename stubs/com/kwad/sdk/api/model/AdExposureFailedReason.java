/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api.model;

/** What beat a loaded ad in bidding, reported back to the network. */
public class AdExposureFailedReason {
    public int winEcpm;
    public String adnName;
    public int adnType;
}
