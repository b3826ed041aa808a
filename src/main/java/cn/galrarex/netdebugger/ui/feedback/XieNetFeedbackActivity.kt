/*
 * Feedback form screen that binds the view model to the layout and reflects its state. A single
 * load dialog is shown while loading is true and dismissed otherwise. A successful submit and the
 * lone menu item both open the user's feedback list. All work and data live in the view model;
 * this activity only observes loading and submitSuccess and starts navigation.
 */
package cn.galrarex.netdebugger.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.FeedbackActivityBinding
import cn.galrarex.netdebugger.ui.XieNetBaseBindingActivity
import cn.galrarex.netdebugger.util.XieNetUtils

class XieNetFeedbackActivity : XieNetBaseBindingActivity<XieNetFeedbackViewModel, FeedbackActivityBinding>() {

    override fun getLayoutId() = R.layout.feedback_activity
    override fun getViewModelClass() = XieNetFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.a)
        binding.viewModel = viewModel
        val dialog = LoadDialog(this)
        dialog.setText("提交中...")
        viewModel.loading.observe(this) {
            // Comparing with true means both false and null dismiss the dialog.
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        // After a successful submit the user is taken to their feedback list once; this screen
        // stays open.
        viewModel.submitSuccess.observe(this, EventObserver {
            XieNetUtils.startActivity(this, Intent(this, XieNetMyFeedbackActivity::class.java))
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.single_item_menu, menu)
        // The shared single-item menu is reused, and its one item is retitled for this screen.
        menu!!.findItem(R.id.menuAction).title = "我的反馈"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuAction) {
            XieNetUtils.startActivity(this, Intent(this, XieNetMyFeedbackActivity::class.java))
        }
        // The super result is returned even when the item was handled, so other handlers may still
        // see the click.
        return super.onOptionsItemSelected(item)
    }
}
