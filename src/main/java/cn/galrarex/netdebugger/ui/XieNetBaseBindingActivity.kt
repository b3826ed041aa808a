/*
 * Adds a ViewModel on top of the binding base: once the parent onCreate has bound the layout, it
 * fetches a ViewModel of the class given by viewModelClass, scoped to this activity.
 */
package cn.galrarex.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

/**
 * 抽象类，带ViewModel和DataBinding的Activity基类
 */
@SuppressLint("Registered")
abstract class XieNetBaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> :
    XieNetBaseSimpleBindingActivity<B>(), ViewModelClassProvider<VM> {
    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps one instance per activity across recreation, so lifecycle and
        // context are rebound on every onCreate.
        viewModel = ViewModelProvider(this)[viewModelClass]
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }
}
