/*
 * Subtype of NativeAdListener that declares no methods of its own.
 */
package com.bytedance.msdk.api.ads.events.nativead;

public interface NativeAdExtendedListener extends NativeAdListener{
}
