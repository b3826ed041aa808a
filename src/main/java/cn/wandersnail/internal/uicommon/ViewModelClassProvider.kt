package cn.wandersnail.internal.uicommon

/**
 * Supplies the view model class a screen instantiates.
 */
interface ViewModelClassProvider<VM: BaseViewModel> {
    val viewModelClass: Class<VM>
}
