/*
 * Registers the Baidu SDK as a custom mediation network. It reports the Baidu SDK version only
 * when the provider handles Baidu through this path. It then signals init success once the
 * provider reports that Baidu finished initializing. The wait runs off the calling thread.
 */
package org.nordaren.easyads.gm.custom.bd

import android.content.Context

import com.baidu.mobads.sdk.api.AdSettings
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider

internal class BdInitLoader : MediationCustomInitLoader() {
    override fun getNetworkSdkVersion(): String {
        with(EasyAds) {
            val adProvider = adProvider
            return if (adProvider !is GroMoreAdProvider) {
                ""
            } else {
                // An empty version is returned when the provider is not the expected type, when
                // the Baidu adapter is present, or when the Baidu SDK is absent; only otherwise is
                // the real SDK version read.
                if (adProvider.isBdAdapterExists() || isSdkExists("baidu").not()) {
                    ""
                } else {
                    AdSettings.getSDKVersion()
                }
            }
        }
    }

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        map: Map<String, Any>?
    ) {
        with(EasyAds) {
            // Without the Baidu SDK or the expected provider type, init returns without any
            // callback.
            if (!isSdkExists("baidu")) {
                return
            }

            val adProvider = adProvider
            if (adProvider !is GroMoreAdProvider) {
                return
            }

            // The wait runs on the executor, so `initializeADN` returns at once.
            executor.execute {
                val startTime = System.currentTimeMillis()
                var ok = false
                // Poll the Baidu init state for up to 5 seconds; -1 means still initializing
                while (System.currentTimeMillis() - startTime < 5000L) {
                    // State 1 ends the loop as success; any value other than -1 or 1 ends it as
                    // failure.
                    when (adProvider.getInitState("baidu")) {
                        -1 -> {
                            Thread.sleep(50L)
                        }
                        1 -> {
                            ok = true
                            break
                        }
                        else -> {
                            break
                        }
                    }
                }
                // A failure state or the 5-second timeout ends without `callInitSuccess` and with
                // no failure callback either.
                if (ok) {
                    callInitSuccess()
                }
            }
        }
    }
}
