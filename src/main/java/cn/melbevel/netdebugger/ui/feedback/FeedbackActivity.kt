/*
 * Hosts the feedback form and binds FeedbackViewModel to the layout. A loading dialog tracks the
 * view model's loading state while a submission is in flight. After a successful submission,
 * MyFeedbackActivity is opened. The toolbar menu item opens the same list directly.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.databinding.FeedbackActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils

/**
 * 问题反馈
 */
class FeedbackActivity : BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.feedback_activity

    override fun getViewModelClass(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // Gives the layout's data binding access to the view model.
        binding.viewModel = viewModel
        // One LoadDialog per activity instance is reused for every submission.
        val dialog = LoadDialog(this)
        dialog.text = "提交中..."
        viewModel.loading.observe(this) {
            // The comparison treats a null value like false, so the dialog is dismissed.
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        // submitSuccess holds an Event, so each success opens the list of the user's feedback once,
        // not again when the screen is recreated.
        viewModel.submitSuccess.observe(this, EventObserver {
            //我的反馈
            Utils.startActivity(this, Intent(this, MyFeedbackActivity::class.java))
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.single_item_menu, menu)
        // The shared single-item menu is retitled for this screen; !! throws if menu is null.
        menu!!.findItem(R.id.menuAction).setTitle("我的反馈")
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuAction -> Utils.startActivity(
                this,
                Intent(this, MyFeedbackActivity::class.java)
            )
        }
        // The click is still passed to the superclass after the activity is started.
        return super.onOptionsItemSelected(item)
    }
}
