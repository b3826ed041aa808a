/*
 * Shows a full-screen QR code scanner built on BarcodeCameraScanActivity and returns the first
 * decoded text to the caller. isContentView inflates and sets the layout itself, then makes the
 * status bar transparent and lets content draw behind the system bars. On the controller path, a
 * bottom inset margin keeps controls clear of the navigation bar. createAnalyzer limits decoding
 * to QR codes in a centred area. When a result arrives, analysis stops, the text goes into the
 * result intent under CameraScan.SCAN_RESULT, and the activity finishes.
 */
package cn.galrarex.netdebugger.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import cn.galrarex.netdebugger.R

import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer

class ScanQrCodeActivity : BarcodeCameraScanActivity() {
    /**
     * 应用底部安全边距
     */
    @Suppress("SameParameterValue")
    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Apply the insets as a bottom margin to the view.
        val mlp = v.layoutParams as FrameLayout.LayoutParams
        // The margin equals the system bars' bottom inset; for example, a 48 px navigation bar
        // gives a 48 px bottom margin.
        mlp.bottomMargin = systemBars.bottom

        // Returning CONSUMED stops the insets from reaching child views, so they are not applied
        // twice.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * 处理特殊屏幕，如刘海屏，水滴屏等
     */
    private fun handleSpecialScreen() {
        // The display cutout mode exists only from API 28, so older devices keep the default
        // layout.
        if (Build.VERSION.SDK_INT < 28) {
            return
        }
        val params = window.attributes
        // 允许窗体延伸到刘海区(扩展区)
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = params
    }

    private fun applyTransparentStatusBar(v: View) {
        val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
        // The transparent colour lets the camera preview show behind the status bar once content
        // is laid out under it.
        window.statusBarColor = Color.TRANSPARENT
        if (windowInsetsController == null) {
            // Set the content to appear under the system bars so that the
            // content doesn't resize when the system bars hide and show.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // Using WindowInsetsControllerCompat.systemBarsBehavior allows us to configure how the user
            // can bring the bars back.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // 应用底部安全边距
            // Only reached when a controller exists; on the fallback path no bottom margin is
            // applied.
            ViewCompat.setOnApplyWindowInsetsListener(v) { v: View, insets: WindowInsetsCompat -> this.applyBottomInset(v, insets) }
        }
        handleSpecialScreen()
    }

    override fun initUI() {
        super.initUI()
        findViewById<View>(R.id.ivBack).setOnClickListener { _: View -> finish() }
        findViewById<View>(R.id.ivFlashlight).setOnClickListener { v: View ->
            onClickFlashlight()
            // After toggling, the button's selected state mirrors the real torch state, and reads
            // false when cameraScan is null.
            v.isSelected = cameraScan?.isTorchEnabled == true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.scan_qr_code_activity
    }

    override fun isContentView(): Boolean {
        // The layout is inflated with no root; setContentView then gives it match-parent
        // FrameLayout params.
        val contentView: View = layoutInflater.inflate(R.layout.scan_qr_code_activity, null)
        // 透明状态栏
        setContentView(contentView)
        // Insets are set up after the view is attached as content, so the listener acts on the
        // real window layout.
        applyTransparentStatusBar(contentView)
        return false
    }

    /**
     * 初始化分析器
     */
    override fun createAnalyzer(): Analyzer<Result>? {
        val config = DecodeConfig()
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
        // Full-area scanning is off, so only the region set by the ratio of 0.8 and the zero
        // offsets below is decoded.
        config.setFullAreaScan(false)
        config.setAreaRectRatio(0.8f)
        config.setAreaRectVerticalOffset(0)
        config.setAreaRectHorizontalOffset(0)
        return QRCodeAnalyzer(config)
    }

    // 闪光灯按钮由initUI自行处理
    override fun getFlashlightId(): Int {
        // Returning -1 tells the base class there is no flashlight view to manage.
        return -1
    }

    /**
     * 初始化相机
     *
     * @param cameraScan 相机扫描管理类
     */
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 根据需要设置CameraScan相关配置
        cameraScan.setPlayBeep(true)
        // Each successful scan then plays a beep and vibrates.
        cameraScan.setVibrate(true)
    }

    /**
     * 处理扫码结果
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Analysis stops first so a further frame cannot deliver a second result before finish
        // takes effect.
        cameraScan.setAnalyzeImage(false)
        // 返回扫码结果
        val intent = Intent()
        // Only the decoded text is returned; the caller reads it with the CameraScan.SCAN_RESULT
        // key.
        intent.putExtra(CameraScan.SCAN_RESULT, result.result.text)
        setResult(RESULT_OK, intent)
        finish()
    }
}
