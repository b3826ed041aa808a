/*
 * Sets the content view via DataBinding, using the layout the subclass supplies through layoutId,
 * and exposes the resulting binding to subclasses.
 */
package cn.galrarex.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.wandersnail.internal.uicommon.LayoutIdProvider

/**
 * 抽象类，带DataBinding的Activity基类
 */
@SuppressLint("Registered")
abstract class XieNetBaseSimpleBindingActivity<B : ViewDataBinding> : BaseActivity(),
    LayoutIdProvider {
    lateinit var binding: B
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses may touch binding only after calling super.onCreate.
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData in layout expressions follow this activity's lifecycle.
        binding.lifecycleOwner = this
    }

}
