package cn.wandersnail.internal.uicommon.pay

import android.app.Activity
import android.graphics.Typeface
import android.view.ViewGroup
import cn.wandersnail.internal.uicommon.databinding.PayConfirmDialogBinding
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.commons.util.UiUtils

internal class PayConfirmDialog(activity: Activity, val binding: PayConfirmDialogBinding = PayConfirmDialogBinding.inflate(activity.layoutInflater))
    : BaseDialog<PayConfirmDialog>(activity, binding.root, 0) {

    init {
        // Width is 80% of UiUtils.getScreenWidth(), truncated to Int; height wraps the content.
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Not cancelable, so the dialog only closes through its buttons.
        setCancelable(false)
        //设置字体
        try {
            binding.d.typeface = Typeface.createFromAsset(activity.assets, "font/DINCond-Bold.otf")
        } catch (ignored: Throwable) { }
        binding.c.setOnClickListener {
            dismiss()
        }
    }

    fun show(amount: String, payMethod: String, onOkCallback: () -> Unit) {
        binding.d.text = "¥ $amount"
        binding.f.text = "支付方式：$payMethod"
        // Replaced on every show, so only the latest callback runs; the dialog is dismissed before
        // it is called.
        binding.e.setOnClickListener {
            dismiss()
            onOkCallback()
        }
        show()
    }
}
