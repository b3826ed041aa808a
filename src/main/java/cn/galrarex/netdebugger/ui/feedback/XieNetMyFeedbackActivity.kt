/*
 * Screen that lists the user's feedback. It binds the view model and gives the recycler a vertical
 * linear layout. A fresh adapter is built each time the view model's list changes.
 */
package cn.galrarex.netdebugger.ui.feedback

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.MyFeedbackActivityBinding
import cn.galrarex.netdebugger.ui.XieNetBaseBindingActivity

class XieNetMyFeedbackActivity : XieNetBaseBindingActivity<XieNetMyFeedbackViewModel, MyFeedbackActivityBinding>() {

    override fun getLayoutId() = R.layout.my_feedback_activity
    override fun getViewModelClass() = XieNetMyFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.b)
        binding.viewModel = viewModel
        binding.a.layoutManager = LinearLayoutManager(this)
        viewModel.list.observe(this) {
            // Replacing the adapter on every emission rebuilds the whole list rather than updating
            // rows in place.
            binding.a.adapter = XieNetFeedbackAdapter(it)
        }
    }
}
