/*
 * Minimal show and dismiss contract for the loading dialog passed through reward video loading.
 */
package cn.wandersnail.ad.core

interface ILoadingDialog {
    fun show()
    fun dismiss()
}
