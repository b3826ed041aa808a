/*
 * Declares one read-only layout resource id that implementers must supply.
 */
package cn.wandersnail.internal.uicommon

interface LayoutIdProvider {
    val layoutId: Int
}
