// Plain stand-in for the Douyin sign-in SDK (not available here): the called members only.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
