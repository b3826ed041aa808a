/* No-fill stand-in for the Baidu ad SDK, which is not in this build: called members only. */
package com.baidu.mobads.sdk.api;

/** The SDK's native ad type; none is ever loaded here. */
public abstract class XAdNativeResponse implements NativeResponse {
}
