/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.network.baidu;

/** Part of the Taku Baidu adapter, which is not in this build: the bid token it builds. */
public class BidTokenUtils {
    public static String buildToken(StringBuilder builder, String token) {
        return builder.append(token).toString();
    }
}
