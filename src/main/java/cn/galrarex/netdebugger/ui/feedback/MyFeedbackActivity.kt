/*
 * Lists the user's submitted feedback. Each list the view model publishes replaces the recycler
 * view's adapter with a new one built from that list, laid out vertically.
 */
package cn.galrarex.netdebugger.ui.feedback

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.galrarex.netdebugger.databinding.MyFeedbackActivityBinding
import cn.galrarex.netdebugger.ui.BaseBindingActivity

class MyFeedbackActivity : BaseBindingActivity<XieNetMyFeedbackViewModel, MyFeedbackActivityBinding>() {

    override fun getViewBindingClass(): Class<MyFeedbackActivityBinding> = MyFeedbackActivityBinding::class.java

    override fun getViewModelClass(): Class<XieNetMyFeedbackViewModel> = XieNetMyFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A fresh adapter is built on every emission instead of updating the old one, so each
        // update redraws the whole list.
        viewModel.list.observe( this) { list ->
            binding.recyclerView.adapter = XieNetFeedbackAdapter(list)
        }
    }
}
