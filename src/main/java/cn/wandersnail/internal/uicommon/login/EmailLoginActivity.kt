/*
 * Runs the email login screen by binding the view model to the layout and setting whether
 * registration is offered from the "support_email_register" extra, which defaults to true. Both
 * text links open RegisterResetEmailActivity, with type 0 or type 1. Only the type-0 launch goes
 * through a result launcher, so an "email" extra returned with RESULT_OK refills the email field.
 * The screen shows or hides a loading dialog as the view model's loading flag changes. When the
 * login success event arrives, it returns RESULT_OK and closes.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.EmailLoginActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailActivity

/**
 * Description: 邮箱登录
 */
class EmailLoginActivity : InternalDataBindingActivity<EmailLoginViewModel, EmailLoginActivityBinding>() {
    private val loadDialog: LoadDialog by lazy { LoadDialog(this) }

    override fun getViewModelClass(): Class<EmailLoginViewModel> = EmailLoginViewModel::class.java

    override fun getViewBindingClass(): Class<EmailLoginActivityBinding> = EmailLoginActivityBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        viewModel.canRegister.value = intent.getBooleanExtra("support_email_register", true)
        binding.imageView.setOnClickListener {
            finish()
        }
        // The launcher is registered during onCreate because the result API needs registration
        // before the activity starts. The clicks later reuse this one launcher.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.email.value = it.data?.getStringExtra("email")
            }
        }
        binding.firstTextView.setOnClickListener { //返回后回填邮箱
            val intent = Intent(this, RegisterResetEmailActivity::class.java)
            intent.putExtra("type", 0)
            launcher.launch(intent)
        }
        binding.secondTextView.setOnClickListener {
            val intent = Intent(this, RegisterResetEmailActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        viewModel.loading.observe(this) {
            // A null value counts as not loading, so the dialog is dismissed.
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        viewModel.loginSuccess.observe(this, EventObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }
}
