package cn.wandersnail.internal.uicommon.privacy

/**
 * 跳转到用户协议或隐私政策的回调接口
 */
interface JumpCallback {
    /**
     * 跳转到隐私政策页面
     */
    fun goPolicy()

    /**
     * 跳转到用户协议页面
     */
    fun goUseragreement()
}
