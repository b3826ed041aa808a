package cn.wandersnail.internal.uicommon

import androidx.viewbinding.ViewBinding

/**
 * Supplies the generated binding class so it can be created by reflection.
 */
interface ViewBindingClassProvider<VB: ViewBinding> {
    val viewBindingClass: Class<VB>
}
