/*
 * Subtype of AdViewCallback that declares no methods of its own.
 */
package com.bytedance.msdk.api.ads.events.data;

public interface AdViewExtendedCallback extends AdViewCallback {

}
