/*
 * Implementers return the binding class itself, and the type bound requires it to be a
 * ViewBinding.
 */
package cn.wandersnail.internal.uicommon;

import androidx.viewbinding.ViewBinding;

/**
 * Supplies the generated binding class so it can be created by reflection.
 */
public interface ViewBindingClassProvider<VB extends ViewBinding> {
    Class<VB> getViewBindingClass();
}
