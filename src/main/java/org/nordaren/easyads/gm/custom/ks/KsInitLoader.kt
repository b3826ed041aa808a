/*
 * Connects the Kuaishou SDK to GroMore's custom network initialisation. A version is reported only
 * when the SDK is present and no dedicated ks adapter exists. Init success is signalled once the
 * provider reports ks as initialised.
 */
package org.nordaren.easyads.gm.custom.ks

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.kwad.sdk.api.KsAdSDK
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider

class KsInitLoader : MediationCustomInitLoader() {
	override fun getNetworkSdkVersion(): String {
		// Any provider other than GroMoreAdProvider yields an empty version string.
		val provider = EasyAds.adProvider as? GroMoreAdProvider ?: return ""

		if (!EasyAds.isSdkExists("ks") || provider.isKsAdapterExists()) {
			//没使用快手，或者已有快手的adapter，这里就不处理了
			return ""
		}

		return KsAdSDK.getSDKVersion()
	}

	override fun initializeADN(
		context: Context?,
		config: MediationCustomInitConfig?,
		map: MutableMap<String, Any?>?,
	) {
		if (!EasyAds.isSdkExists("ks")) {
			return
		}

		val provider = EasyAds.adProvider as? GroMoreAdProvider ?: return
		// Runs on the executor because it polls for up to 5 seconds at 50 ms intervals.
		EasyAds.executor.execute {
			val timeoutMillis = 5 * 1000L
			val startTime = System.currentTimeMillis()
			var initSucceeded = false
			while (true) {
				if (System.currentTimeMillis() - startTime >= timeoutMillis) {
					break
				}
				// -1 表示尚未完成初始化，继续等待
				when (provider.getInitState("ks")) {
					-1 -> {
						Thread.sleep(50)
					}

					1 -> {
						initSucceeded = true
						break
					}

					else -> {
						// Any state other than -1 or 1, or reaching the timeout, ends the wait
						// without calling callInitSuccess().
						break
					}
				}
			}

			// 初始化成功
			if (initSucceeded) callInitSuccess()
		}
	}
}
