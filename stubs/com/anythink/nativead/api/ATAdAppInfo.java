/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.nativead.api;

/** Download-app details a native ad may carry. */
public abstract class ATAdAppInfo {
}
