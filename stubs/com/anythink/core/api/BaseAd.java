/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.core.api;

/** Any ad a network adapter hands to the SDK. */
public abstract class BaseAd {
}
