/* Stand-in for the Taku (AnyThink) ad SDK, which is not in this build and never fills: called members only. */
package com.anythink.network.oppo;

import com.anythink.nativead.api.ATAdAppInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;

/** Part of the Taku OPPO adapter that is not in the repo: a native ad's download-app details. */
public class OppoATDownloadAppInfo extends ATAdAppInfo {
    private final INativeAdvanceComplianceInfo info;

    public OppoATDownloadAppInfo(INativeAdvanceComplianceInfo info) {
        this.info = info;
    }
}
