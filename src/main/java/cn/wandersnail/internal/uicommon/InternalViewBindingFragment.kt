/*
 * Inflates a fragment's view through reflection on the binding class from viewBindingClass, stores
 * it in binding and returns its root. Reading binding before onCreateView throws, so callers that
 * may run earlier should check isBindingInflated first.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class InternalViewBindingFragment<VB : ViewBinding> : Fragment(), ViewBindingClassProvider<VB> {
    protected lateinit var binding: VB

    fun isBindingInflated() = ::binding.isInitialized

    /**
     * Passes false for attachToParent because the fragment manager adds the returned root to
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) of the binding class
        @Suppress("UNCHECKED_CAST")
        val inflate =
            viewBindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, container, false) as VB
        binding = inflate
        return binding.root
    }
}
