/* Stand-in for a type of the GroMore mediation SDK, which is not in this build: only what the repo's msdk interfaces name. */
package com.bytedance.sdk.openadsdk.mediation.ad.pv.av.pv;

import java.util.Map;

/** Ad request settings as the SDK hands them over. */
public interface eh {
    int pv();

    int av();

    int eh();

    int n();

    int p();

    int wo();

    int j();

    int a();

    int wc();

    int h();

    int kq();

    int cq();

    Map<String, Integer> zl();
}
