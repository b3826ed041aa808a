/* Stand-in for a type of the GroMore mediation SDK, which is not in this build: only what the repo's msdk interfaces name. */
package com.bytedance.msdk.core.settings.config;

import com.bytedance.msdk.api.ads.events.data.AdSettings2;

public class InternalAdSettings {
    private final AdSettings2 settings;

    public InternalAdSettings(AdSettings2 settings) {
        this.settings = settings;
    }
}
