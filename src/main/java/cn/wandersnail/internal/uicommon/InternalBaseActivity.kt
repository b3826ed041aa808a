/*
 * Sets the status bar icon colour once in onCreate from useLightMode. The value is read only at
 * creation, so a result that changes later is not applied again.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

/**
 * Activity基类
 */
abstract class InternalBaseActivity : AppCompatActivity() {
    /**
     * 是否使用状态栏颜色反色模式（浅色背景上用深色状态栏图标）
     */
    protected open fun useLightMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = useLightMode()
    }
}
