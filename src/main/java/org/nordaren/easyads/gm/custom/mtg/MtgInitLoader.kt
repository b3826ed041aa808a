/*
 * Reports the Mintegral SDK version and signals initialization to the GroMore mediation layer,
 * based on the init state kept by the EasyAds GroMore provider.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider

class MtgInitLoader : MediationCustomInitLoader() {

    override fun getNetworkSdkVersion(): String {
        val adProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return ""
        // A fixed version string is returned only when the mintegral SDK is present and the
        // provider has no separate Mintegral adapter; otherwise the result is empty.
        return if (EasyAds.isSdkExists("mintegral") &&
            !adProvider.isMintegralAdapterExists()
        ) {
            "MAL_16.8.91"
        } else {
            ""
        }
    }

    override fun initializeADN(
        context: Context?,
        configs: MediationCustomInitConfig?,
        extras: Map<String, Any>?
    ) {
        if (!EasyAds.isSdkExists("mintegral")) return
        val adProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return
        EasyAds.executor.execute {
            val timeout = 5000
            val startTime = System.currentTimeMillis()
            var isSuccess = false
            // Polls the provider's init state every 50 ms for up to 5000 ms on the EasyAds
            // executor. A value of -1 keeps waiting, 1 calls callInitSuccess, and any other value
            // or a timeout ends without calling it.
            while ((System.currentTimeMillis() - startTime) < timeout) {
                val initResult = adProvider.getInitState("mintegral")
                if (initResult == -1) Thread.sleep(50)
                else {
                    isSuccess = initResult == 1
                    break
                }
            }
            if (isSuccess) callInitSuccess()
        }
    }
}
