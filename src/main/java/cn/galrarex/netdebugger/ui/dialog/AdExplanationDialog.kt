/*
 * Shows a bottom sheet explaining the app's ads. It spans the full screen width and cannot be
 * cancelled by back press or outside touch. The close image dismisses it and records in MMKV that
 * the prompt was shown. When AppConfigHelper.canPay() is true, the message gains an extra
 * paragraph about membership. After a short delay, the scroll view's height is capped at three
 * quarters of the screen height.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import cn.wandersnail.commons.helper.DrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.AdExplanationDialogBinding
import cn.galrarex.netdebugger.helper.AppConfigHelper

class AdExplanationDialog(
    activity: Activity,
    val binding: AdExplanationDialogBinding = AdExplanationDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<AdExplanationDialog>(activity, binding.root) {
    init {
        setSize(UiUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        // The white background is rounded by 10dp only at the two top corners, since the sheet
        // sits against the bottom edge.
        val drawable = DrawableBuilder().apply {
            setColor(Color.WHITE)
            setTopCornerRadius(UiUtils.dp2pxF(10f), UiUtils.dp2pxF(10f))
        }.build()
        view.background = drawable
        binding.closeImage.setOnClickListener {
            dismiss()
            // Stores the shown flag under this key. Cancellation is disabled, so this click is the
            // only way this class itself provides to close the dialog.
            MyApp.mmkv().encode("ad_explanation_prompt_shown", true)
        }
        if (AppConfigHelper.canPay()) {
            binding.messageText.text =
                "广告是我们的主要收入来源，所以没办法去掉，我们只能尽量不让广告影响大家的使用，基本只会在主页面会有一些广告，在调试界面进行通信调试过程不会有广告打扰。\n如果觉得我们的APP还不错，值得付费支持的话，可以开通会员，然后重启APP即可在会员有效期内免除广告。"
        } else {
            binding.messageText.text =
                "广告是我们的主要收入来源，所以没办法去掉，我们只能尽量不让广告影响大家的使用，基本只会在主页面会有一些广告，在调试界面进行通信调试过程不会有广告打扰。"
        }
        // The 100ms delay gives contentLayout time to be laid out so it reports a real height. For
        // example, a 2000px screen gives a 1500px cap: content measuring 1800px leaves the scroll
        // view at 1500px, while 900px stays at 900px.
        binding.contentLayout.postDelayed({
            // 计算contentLayout内容包裹要求的最大高度是75%屏幕高度
            val targetHeight = kotlin.math.min(
                binding.contentLayout.height,
                (UiUtils.getScreenHeight() * 0.75).toInt()
            )
            binding.scrollView.layoutParams.height = targetHeight
        }, 100)
    }
}
