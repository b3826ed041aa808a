/*
 * Inflates the subclass's view binding by reflection and uses its root as the fragment's view.
 */
package cn.galrarex.netdebugger.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import cn.wandersnail.internal.uicommon.ViewBindingClassProvider

abstract class BaseSimpleBindingFragment<VB : ViewBinding> : BaseFragment(), ViewBindingClassProvider<VB> {
    lateinit var binding: VB
        protected set

    /**
     * Stays false until onCreateView has run, and reading binding before then throws.
     */
    val isBindingInflated: Boolean
        get() = ::binding.isInitialized

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false for attachToRoot because the fragment manager attaches the returned root
        // itself.
        binding = getViewBindingClass().getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, container, false) as VB
        return binding.root
    }
}
