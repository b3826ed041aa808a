/*
 * Screen for registering a new account or resetting a password by email, with the mode taken from
 * the launching intent's type extra. It puts mode-specific text into the view model, shows or
 * hides a load dialog as the loading state changes, and sends the action button to the matching
 * view-model request. When the request succeeds, it returns the entered email to the caller with
 * RESULT_OK and closes.
 */
package cn.wandersnail.internal.uicommon.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.RegisterResetEmailActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

internal class RegisterResetEmailActivity : InternalDataBindingActivity<RegisterResetEmailViewModel, RegisterResetEmailActivityBinding>() {
    /**
     * Created only on first use, so a screen that never starts loading never builds the dialog.
     */
    private val loadDialog by lazy { LoadDialog(this) }

    override fun getViewBindingClass() = RegisterResetEmailActivityBinding::class.java
    override fun getViewModelClass() = RegisterResetEmailViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivClose.setOnClickListener { finish() }
        // 0：注册 1：重置密码
        val type = intent.getIntExtra("type", 0)
        viewModel.type = type
        if (type == 0) {
            viewModel.title.value = "邮箱注册"
            viewModel.actionStr.value = "注册"
            viewModel.passwordHint.value = "密码"
        } else {
            viewModel.title.value = "重置密码"
            viewModel.actionStr.value = "重置"
            viewModel.passwordHint.value = "新密码"
        }
        
        viewModel.loading.observe(this, { 
            // Comparing with true means both false and a null value dismiss the dialog.
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
        
        // The type captured here, not the view model's field, chooses which request the button
        // starts.
        binding.tvAction.setOnClickListener {
            if (type == 0) {
                viewModel.register()
            } else {
                viewModel.resetPassword()
            }
        }
        viewModel.actionSuccess.observe(this, EventObserver {
            ToastUtils.showShort(if (type == 0) "注册成功" else "重置成功")
            // The email is read from the view model when the success event arrives, so the caller
            // gets the address that was submitted.
            val intent = Intent().apply { putExtra("email", viewModel.email.value) }
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }


}
