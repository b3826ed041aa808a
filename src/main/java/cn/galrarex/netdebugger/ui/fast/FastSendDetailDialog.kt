/*
 * Shows a FastSend's data format, name and content, with close and send buttons. show stores the
 * send callback, fills the views and then displays the dialog. The send button calls whichever
 * callback was stored last and leaves the dialog open.
 */
package cn.galrarex.netdebugger.ui.fast

import android.app.Activity
import android.view.ViewGroup

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.data.local.entity.FastSend
import cn.galrarex.netdebugger.databinding.FastSendDetailBinding

class FastSendDetailDialog(
    activity: Activity,
    private val binding: FastSendDetailBinding = FastSendDetailBinding.inflate(
        activity.layoutInflater, null, false
    )
) : BaseDialog<FastSendDetailDialog>(activity, binding.root) {
    /**
     * A no-op by default, so pressing send before show has been called does nothing.
     */
    private var sendCallback: () -> Unit = {}

    init {
        setSize((UiUtils.getScreenWidth() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.tvClose.setOnClickListener {
            dismiss()
        }

        binding.tvSend.setOnClickListener {
            sendCallback()
        }
    }

    fun show(fastSend: FastSend, sendCallback: () -> Unit) {
        this.sendCallback = sendCallback

        // An encoding that is not listed leaves the label with its previous text.
        when(fastSend.encoding) {
            "us-ascii" -> binding.tvDataFormat.setText("ASCII")
            "hex" -> binding.tvDataFormat.setText("HEX")
            "utf-8" -> binding.tvDataFormat.setText("UTF8")
        }

        binding.tvName.setText(fastSend.name)
        binding.tvContent.setText(fastSend.cmd)

        super.show()
    }
}
