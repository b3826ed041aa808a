/*
 * Configures SandHook for the given application and registers four hook classes, skipping
 * everything on API level 30 and above.
 */
package cn.wandersnail.internal.utils.hook

import android.app.Application
import android.os.Build
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.SystemUtils
import com.swift.sandhook.SandHook
import com.swift.sandhook.SandHookConfig
import com.swift.sandhook.wrapper.HookErrorException

object HookApi {
    private fun getPreviewSDKInt(): Int {
        return try {
            Build.VERSION.PREVIEW_SDK_INT
        } catch (t: Throwable) {
            0
        }
    }

    fun init(application: Application) {
        // Hooking is skipped entirely on Android 11 and newer.
        if (Build.VERSION.SDK_INT >= 30) {
            Logger.d("HookApi", "当前版本不支持hook")
            return
        }
        SandHookConfig.DEBUG = SystemUtils.isDebuggable(application)
        // An Android 10 build with a nonzero preview SDK level is treated as Android 11 for
        // SandHook's settings.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            if (getPreviewSDKInt() > 0) {
                SandHookConfig.SDK_INT = Build.VERSION_CODES.R
            }
        }
        SandHook.disableVMInline()
        SandHook.tryDisableProfile(application.packageName)
        SandHook.disableDex2oatInline(false)
        // passApiCheck is called only when the effective SDK level is Android 9 or higher.
        if (SandHookConfig.SDK_INT >= Build.VERSION_CODES.P) {
            SandHook.passApiCheck()
        }
        try {
            SandHook.addHookClass(
                TelephonyManagerHook::class.java,
                ActivityManagerHook::class.java,
                SystemSettingsHook::class.java,
                WifiInfoHook::class.java
            )
        } catch (e: HookErrorException) {
            e.printStackTrace()
        }
    }
}
