package cn.wandersnail.internal.uicommon

/**
 * 带有Android的ViewModel的页面
 *
 */
internal interface AndroidViewModelPage<VM: BaseAndroidViewModel> {
    /**
     * ViewModel类
     *
     */
    val viewModelClass: Class<VM>
}
