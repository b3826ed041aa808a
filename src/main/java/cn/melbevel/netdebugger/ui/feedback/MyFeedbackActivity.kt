/*
 * Lists the user's submitted feedback. Each new value of the view model's list replaces the
 * RecyclerView adapter with a fresh FeedbackAdapter.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.databinding.MyFeedbackActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity

/**
 * 我的反馈
 */
class MyFeedbackActivity : BaseBindingActivity<MyFeedbackViewModel, MyFeedbackActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.my_feedback_activity

    override fun getViewModelClass(): Class<MyFeedbackViewModel> = MyFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.list.observe(this) {
            // A new adapter per emission swaps the whole list instead of updating rows.
            binding.recyclerView.adapter = FeedbackAdapter(it)
        }
    }
}
