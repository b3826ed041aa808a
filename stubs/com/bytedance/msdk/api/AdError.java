/* Stand-in for a type of the GroMore mediation SDK, which is not in this build: only what the repo's msdk interfaces name. */
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
