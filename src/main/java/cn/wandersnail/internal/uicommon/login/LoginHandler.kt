/*
 * Registers a StartActivityForResult launcher on the given activity at construction, so an
 * instance has to be created before that activity is started; OnLoginCallback carries a boolean
 * login outcome.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

@Keep
class LoginHandler(private val activity: AppCompatActivity) {
    val loginLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.resultCode
    }
    private var callback: OnLoginCallback? = null

    fun login(callback: OnLoginCallback) {
    }
    
    interface OnLoginCallback {
        fun onCallback(success: Boolean)
    }
}
