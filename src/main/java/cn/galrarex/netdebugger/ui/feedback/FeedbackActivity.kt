/*
 * Screen for writing feedback. It binds the view model to the layout and shows a modal
 * "submitting" dialog while the view model's loading flag is true. It opens the user's feedback
 * list after each successful submit, or when the single toolbar menu action is tapped. This class
 * never calls submit itself.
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
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.util.Utils

class FeedbackActivity : BaseBindingActivity<XieNetFeedbackViewModel, FeedbackActivityBinding>() {
    
    override fun getViewBindingClass(): Class<FeedbackActivityBinding> = FeedbackActivityBinding::class.java
    
    override fun getViewModelClass(): Class<XieNetFeedbackViewModel> = XieNetFeedbackViewModel::class.java
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        
        val dialog = LoadDialog(this)
        dialog.setText("提交中...")
        viewModel.loading.observe(this) {
            // Null and false both dismiss, so the dialog stays up only while loading is exactly
            // true.
            if (it == true) dialog.show() else dialog.dismiss()
        }
        // Each success event opens the feedback list once, not again when the screen is recreated.
        viewModel.submitSuccess.observe(this, EventObserver {
            Utils.startActivity(this, Intent(this, MyFeedbackActivity::class.java))
        })
    }
    
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.single_item_menu, menu)
        // The shared one-item menu resource is relabelled here. The non-null assertion throws if
        // the system ever passes no menu.
        menu!!.findItem(R.id.menuAction).title = "我的反馈"
        return super.onCreateOptionsMenu(menu)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The list opens here, and then every item, this one included, still goes to the
        // superclass handler.
        if (item.itemId == R.id.menuAction) {
            Utils.startActivity(this, Intent(this, MyFeedbackActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
