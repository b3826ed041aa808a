/*
 * Base Activity that inflates the binding named by viewBindingClass in onCreate and makes its root
 * the content view.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * 没有ViewModel的Activity
 *
 */
abstract class InternalViewBindingActivity<VB: ViewBinding> : InternalBaseActivity(), ViewBindingClassProvider<VB> {
    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The static inflate(LayoutInflater) method is called by reflection, hence the null
        // receiver.
        binding = viewBindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
