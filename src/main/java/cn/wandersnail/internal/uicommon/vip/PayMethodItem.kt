/*
 * Describes one payment option, and checked is mutable so a list can mark the selection in place.
 */
package cn.wandersnail.internal.uicommon.vip

import androidx.annotation.DrawableRes

data class PayMethodItem(
    val method: String,
    val discount: Boolean,
    val title: String,
    @DrawableRes val iconRes: Int,
    var checked: Boolean = false
)
