/*
 * Shows the given bitmap in a dialog that is 80% of the screen width, with wrapped height. The
 * image is set only once, during construction, so showing a different bitmap needs a new dialog.
 */
package cn.galrarex.netdebugger.ui.mine

import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.databinding.PersonalQrCodeDialogBinding
import cn.wandersnail.commons.util.UiUtils

class PersonalQrCodeDialog(
    activity: Activity,
    bitmap: Bitmap,
    val binding: PersonalQrCodeDialogBinding = PersonalQrCodeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PersonalQrCodeDialog>(activity, binding.root, 0) {

    init {
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.qrCodeImage.setImageBitmap(bitmap)
    }
}
