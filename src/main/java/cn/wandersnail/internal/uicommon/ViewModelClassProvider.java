/*
 * BaseBindingFragment hands the returned class to ViewModelProvider.get.
 */
package cn.wandersnail.internal.uicommon;

/**
 * Supplies the view model class a screen instantiates.
 */
public interface ViewModelClassProvider<VM extends BaseViewModel> {
    Class<VM> getViewModelClass();
}
