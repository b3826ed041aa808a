/*
 * Inflates the subclass's view binding by reflection in onCreate and makes its root the content
 * view.
 */
package cn.galrarex.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import cn.wandersnail.internal.uicommon.ViewBindingClassProvider

@SuppressLint("Registered")
abstract class BaseSimpleBindingActivity<VB: ViewBinding>: BaseActivity(), ViewBindingClassProvider<VB> {
    lateinit var binding: VB
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the binding class's static inflate(LayoutInflater) method, which is why invoke
        // gets a null receiver.
        binding = (getViewBindingClass().getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB)
        setContentView(binding.root)
    }
}
