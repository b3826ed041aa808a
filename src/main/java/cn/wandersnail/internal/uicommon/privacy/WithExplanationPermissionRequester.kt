/*
 * Adds a usage explanation dialog to permission requests. The dialog is shown before the request
 * when its text is non-empty, and it is dismissed when results arrive, before the caller's
 * callback runs.
 */
package cn.wandersnail.internal.uicommon.privacy

import androidx.activity.ComponentActivity
import cn.wandersnail.commons.helper.ComponentPermissionsRequester
import cn.wandersnail.commons.helper.PermissionsRequester

class WithExplanationPermissionRequester(activity: ComponentActivity) : ComponentPermissionsRequester(activity) {
    val explanationDialog = PermissionUsageExplanationDialog(activity)

    override fun checkAndRequest(permissions: List<String>) {
        if (explanationDialog.getExplanationText().isNotEmpty()) {
            explanationDialog.show()
        }
        super.checkAndRequest(permissions)
    }

    override fun setCallback(callback: PermissionsRequester.Callback?) {
        // The dialog is dismissed even when callback is null.
        super.setCallback { permissions ->
            explanationDialog.dismiss()
            callback?.onRequestResult(permissions)
        }
    }
}
