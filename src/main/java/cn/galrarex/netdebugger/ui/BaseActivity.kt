/*
 * Applies window styling around content setup. onCreate sets the status bar icon style from
 * useLightMode, and every setContentView overload then calls afterSetContentView, which hides the
 * system bars when useFullScreenMode returns true. setSupportActionBar reads
 * isDisplayHomeAsUpEnabled to add the up arrow, so subclasses change the behaviour by overriding
 * these hooks. On API 30 and later the insets controller is tried first, with the older
 * systemUiVisibility flags as the fallback and as the only path on older releases.
 */
package cn.galrarex.netdebugger.ui

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * activity基类
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Only needed on API 28+, where display cutouts exist; letting content extend into the
     * short-edge cutout keeps full-screen layouts from leaving a black band there.
     */
    private fun handleSpecialScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are changed and then assigned back to the window, because the
            // assignment is what makes the window apply the new cutout mode.
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    /**
     * Used when no insets controller is available; IMMERSIVE keeps the bars hidden until the user
     * swipes, instead of reappearing on the first touch.
     */
    private fun legacyFullScreen() {
        // The assignment replaces the whole flag set on the decor view, so flags set earlier by
        // setStatusBarStyle are not kept alongside these.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    /**
     * A "dark" value of true asks for dark status bar icons, meant for a light background; below
     * API 23 there is no light-status-bar flag, so nothing is changed.
     */
    private fun setStatusBarStyle(dark: Boolean) {
        // The branch order means API 30 and later never reach the M branch. There, a present
        // controller changes only the icon appearance and leaves the layout flags alone, while a
        // missing controller falls back to the same flag sets used on API 23 to 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = ViewCompat.getWindowInsetsController(window.decorView)
            // The decor view may not be attached yet during onCreate, so the controller can be
            // null; the flag-based path is then used instead.
            if (controller == null) {
                if (dark) {
                    // Each branch replaces the whole flag set: light icons come with
                    // LAYOUT_FULLSCREEN, and the other case adds LAYOUT_STABLE as well.
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            } else {
                controller.isAppearanceLightStatusBars = dark
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    /**
     * 是否使用状态栏颜色反色模式
     */
    protected open fun useLightMode(): Boolean {
        return false
    }

    /**
     * 是否使用全屏模式
     */
    protected open fun useFullScreenMode(): Boolean {
        return false
    }

    /**
     * 内容设置后调用
     */
    protected open fun afterSetContentView() {
        // Runs after every setContentView overload; the insets controller only works once the
        // decor view holds content.
        if (useFullScreenMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Content must draw behind the system bars before they are hidden, or hiding them
                // leaves empty space.
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val controller = ViewCompat.getWindowInsetsController(window.decorView)
                if (controller == null) {
                    legacyFullScreen()
                } else {
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    // With this behaviour a swipe shows the bars only for a while, after which
                    // they hide again by themselves, so the screen returns to full screen.
                    controller.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                legacyFullScreen()
            }
            // Applied whenever full screen is requested, so on API 28+ content also extends into
            // the short-edge cutout.
            handleSpecialScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏颜色反色
        setStatusBarStyle(useLightMode())
    }

    /**
     * The home arrow is routed to back handling, so subclasses that override onBackPressed also
     * control the toolbar arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The item still goes to super afterwards, so the result reports what super decided
            // rather than a fixed true.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 是否显示返回键，默认为true，显示；子类可重写
     */
    protected open fun isDisplayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun setContentView(view: View?) {
        // Super runs first so the hook styles a window that already has its content; the other two
        // overloads keep the same order.
        super.setContentView(view)
        afterSetContentView()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        afterSetContentView()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        afterSetContentView()
    }

    /**
     * Any toolbar installed through this method gets the up arrow unless isDisplayHomeAsUpEnabled
     * is overridden to return false.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // This check runs after super, because supportActionBar is only non-null once a toolbar is
        // installed; with a null toolbar the ?. call skips the change.
        if (isDisplayHomeAsUpEnabled()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
