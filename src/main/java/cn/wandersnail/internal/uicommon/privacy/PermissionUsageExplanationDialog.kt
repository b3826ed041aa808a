/*
 * Shows a full-size dialog whose only content is a title text explaining why a permission is used,
 * drawn on a white background with rounded corners.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.app.Activity
import android.graphics.Color
import cn.wandersnail.commons.helper.DrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.databinding.PermissionUsageExplanationDialogBinding
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * 权限用途标题说明弹窗
 */
class PermissionUsageExplanationDialog(activity: Activity, private val binding: PermissionUsageExplanationDialogBinding = PermissionUsageExplanationDialogBinding.inflate(activity.layoutInflater)) : BaseDialog<PermissionUsageExplanationDialog>(activity, binding.root) {
    
    init {
        // Passes -1 for both width and height, which is the value Android uses for MATCH_PARENT.
        setSize(-1, -1)
        val builder = DrawableBuilder()
        // The normal and pressed fills are both white, so the background does not change when the
        // dialog is touched.
        builder.setNormalFillColor(Color.WHITE)
        builder.setPressedFillColor(Color.WHITE)
        builder.setCornerRadius(UiUtils.dp2px(10f))
        binding.rootLayout.background = builder.build()
    }
    
    /**
     * Returns an empty string when the title text is null.
     */
    internal fun getExplanationText() = binding.tvTitle.text ?: ""
    
    fun setExplanation(text: String): PermissionUsageExplanationDialog {
        binding.tvTitle.text = text
        return this
    }
}
