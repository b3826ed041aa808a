/* Stand-in for a type of the GroMore mediation SDK, which is not in this build: only what the repo's msdk interfaces name. */
package com.bytedance.msdk.core.listener;

public interface BaseAdListener {
}
