/*
 * Hosts the invite-code entry screen. It binds the view model to the layout and shows a blocking
 * load dialog with a "submitting" text while the view model's loading flag is true. It closes
 * itself when the view model posts its submit-success event.
 */
package cn.galrarex.netdebugger.ui.invite

import android.os.Bundle
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.netdebugger.databinding.InputInviteCodeActivityBinding
import cn.galrarex.netdebugger.ui.BaseBindingActivity

class InputInviteCodeActivity : BaseBindingActivity<InputInviteCodeViewModel, InputInviteCodeActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        val dialog = LoadDialog(this)
        dialog.setText("提交中...")
        // Any value other than true, including null, takes the dismiss branch. Because loading
        // starts false, the first emission calls dismiss before anything is shown.
        viewModel.loading.observe(this) {
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        viewModel.submitSuccess.observe(this, EventObserver { finish() })
    }

    override fun getViewModelClass(): Class<InputInviteCodeViewModel> {
        return InputInviteCodeViewModel::class.java
    }

    override fun getViewBindingClass(): Class<InputInviteCodeActivityBinding> {
        return InputInviteCodeActivityBinding::class.java
    }
}
