/*
 * Extends the view-binding Activity with a ViewModel of viewModelClass, created after the binding
 * so the binding can be given this Activity as its lifecycle owner.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * MVVM架构模式，用于DataBinding的基类Activity
 *
 */
abstract class InternalDataBindingActivity<VM : BaseViewModel, VB : ViewDataBinding>
    : InternalViewBindingActivity<VB>(), ViewModelClassProvider<VM> {
    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // ViewModelProvider keeps the instance across configuration changes.
        viewModel = ViewModelProvider(this).get(viewModelClass)
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }
}
