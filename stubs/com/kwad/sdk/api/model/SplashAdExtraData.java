/* No-fill stand-in for the Kuaishou ad SDK, which is not in this build: called members only. */
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
}
