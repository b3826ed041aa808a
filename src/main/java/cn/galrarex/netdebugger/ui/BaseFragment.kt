/*
 * Tracks whether the fragment's view has been created, and lets a caller run a callback right
 * after that happens.
 */
package cn.galrarex.netdebugger.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    var isViewCreated: Boolean = false
        private set
    var onViewCreateCallback: (() -> Unit)? = null

    @CallSuper
    override fun onDestroy() {
        isViewCreated = false
        super.onDestroy()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before the callback runs, so the callback sees isViewCreated as true.
        isViewCreated = true
        onViewCreateCallback?.invoke()
    }
}
