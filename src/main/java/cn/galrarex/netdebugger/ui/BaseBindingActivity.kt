/*
 * Adds a ViewModel to the view-binding base activity. After the parent inflates the binding, this
 * activity may become the binding's lifecycle owner, then it fetches the subclass's ViewModel and
 * hands it the lifecycle and the context.
 */
package cn.galrarex.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

@SuppressLint("Registered")
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding>: BaseSimpleBindingActivity<B>(), ViewModelClassProvider<VM> {
    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (bindingBindLifecycle()) {
            binding.lifecycleOwner = this
        }
        // The provider is scoped to this activity, so the same instance survives configuration
        // changes.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }

    /**
     * 是否为binding设置lifecycleOwner，默认true
     */
    open fun bindingBindLifecycle() = true
}
