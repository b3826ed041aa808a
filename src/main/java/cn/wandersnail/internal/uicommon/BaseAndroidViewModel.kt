/*
 * Base AndroidViewModel that can register itself as an observer of a given Lifecycle and looks up
 * string resources through the Application, so no Activity reference is needed.
 */
package cn.wandersnail.internal.uicommon

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application),
    DefaultLifecycleObserver {

    fun bindLifecycle(lifecycle: Lifecycle) {
        // Required before overridden lifecycle callbacks fire.
        lifecycle.addObserver(this)
    }

    fun getString(@StringRes resId: Int): String = getApplication<Application>().getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        getApplication<Application>().getString(resId, *formatArgs)
}
