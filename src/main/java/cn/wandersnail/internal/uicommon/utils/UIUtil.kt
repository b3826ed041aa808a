/*
 * Hides the status and navigation bars of a window. It uses the insets controller on Android 11
 * and later, and the older system UI flags on earlier versions or when no controller is found. On
 * Android 9 and later it then lets content extend into display cutouts.
 */
package cn.wandersnail.internal.uicommon.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object UIUtil {
    /**
     * 隐藏状态栏和导航栏
     */
    fun applyFullScreen(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Content must draw behind the bars, or hiding them leaves empty inset space.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                WindowCompat.getInsetsController(window, window.decorView)
            } else {
                ViewCompat.getWindowInsetsController(window.decorView)
            }
            if (controller != null) {
                controller.hide(WindowInsetsCompat.Type.systemBars())
                // A swipe shows the bars briefly, and they then hide again on their own.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                applyLegacyFullScreen(window)
            }
        } else {
            applyLegacyFullScreen(window)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //允许全屏显示在刘海屏手机上
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // The attributes are reassigned because changing the returned object alone does not
            // update the window.
            window.attributes = lp
        }
    }

    fun applyLegacyFullScreen(window: Window) {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }
}
