/*
 * Serves the mediation SDK's custom-network hooks for GDT, and each hook first checks that the GDT
 * SDK is present, returning empty or doing nothing if not. The bidding token and SDK info are each
 * fetched on a new single-thread executor and awaited, with any failure turned into an empty
 * string. Initialization does not start GDT itself. It polls the provider's init state on the
 * shared executor and reports success only when that state reaches 1.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider

class GdtInitLoader : MediationCustomInitLoader() {

    override fun getBiddingToken(context: Context?, map: Map<String, Any?>?): String {
        if (!EasyAds.isSdkExists("gdt")) {
            return ""
        }
        val task = Callable {
            GDTAdSdk.getGDTAdManger().getBuyerId(null)
        }
        // This blocks the caller until getBuyerId returns, and an exception from it or an
        // interrupt yields an empty token.
        val future = Executors.newSingleThreadExecutor().submit(task)
        try {
            return future.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun getNetworkSdkVersion(): String {
        val adProvider = EasyAds.adProvider as? GroMoreAdProvider
        // Returns an empty version when the provider is not a GroMoreAdProvider, the SDK is
        // missing, or the provider reports the GDT adapter as present.
        if (adProvider == null || !EasyAds.isSdkExists("gdt") || adProvider.isGdtAdapterExists()) {
            return ""
        }
        return SDKStatus.getIntegrationSDKVersion()
    }

    override fun getSdkInfo(context: Context?, extra: Map<String, Any?>): String {
        if (!EasyAds.isSdkExists("gdt")) {
            return ""
        }
        val task = Callable {
            // A non-string slot_id fails the cast inside the task, which surfaces as an
            // ExecutionException and an empty result.
            GDTAdSdk.getGDTAdManger().getSDKInfo(extra["slot_id"] as String?)
        }
        val future = Executors.newSingleThreadExecutor().submit(task)
        try {
            return future.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        map: Map<String, Any?>?
    ) {
        if (!EasyAds.isSdkExists("gdt")) {
            return
        }
        // Without a GroMoreAdProvider there is no init state to watch, so nothing is reported.
        val adProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return
        EasyAds.executor.execute {
            val time = System.currentTimeMillis()
            var success = false
            // Polls every 50 ms for up to 5000 ms: state -1 keeps waiting, 1 succeeds and any
            // other value stops. If the state stays -1 past the limit or fails, callInitSuccess is
            // never called.
            while (System.currentTimeMillis() - time < 5000) {
                when (adProvider.getInitState("gdt")) {
                    -1 -> {
                        // 初始化中
                        Thread.sleep(50)
                    }
                    1 -> {
                        // 初始化成功
                        success = true
                        break
                    }
                    else -> {
                        // 初始化失败
                        success = false
                        break
                    }
                }
            }
            if (success) {
                callInitSuccess()
            }
        }
    }
}
