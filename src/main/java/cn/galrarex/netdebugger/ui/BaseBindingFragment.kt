/*
 * Adds a view model to the simpler binding fragment. onCreate gets the instance for the class the
 * subclass names, registers it on the fragment lifecycle and gives it a context. onViewCreated
 * then attaches the view's lifecycle owner to the binding before the parent's view setup runs.
 * Subclasses supply getViewModelClass and may switch off the lifecycle owner through
 * bindingBindLifecycle.
 */
package cn.galrarex.netdebugger.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseSimpleBindingFragment<B>(), ViewModelClassProvider<VM> {
    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the view, so subclasses can use it from onViewCreated on; keyed to this
        // fragment, so it survives configuration changes.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view's lifecycle, not the fragment's, so LiveData stops updating a destroyed view.
        if (bindingBindLifecycle()) {
            binding.lifecycleOwner = viewLifecycleOwner
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 是否为binding设置lifecycleOwner，默认true
     */
    open fun bindingBindLifecycle() = true
}
