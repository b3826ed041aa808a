/*
 * The full-screen ad loads show it while the user waits and dismiss it on load or failure.
 */
package org.nordaren.easyads

/**
 * 广告加载时显示的遮罩（如加载对话框）
 */
interface ILoadingMask {

    fun show()

    fun dismiss()
}
