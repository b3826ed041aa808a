/*
 * Resolves theme colors and builds a switch background state list from one base color, fading the
 * checked states and graying the rest.
 */
package cn.wandersnail.internal.uicommon.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

object ColorUtil {
    fun getColorByAttrId(context: Context, @AttrRes attr: Int): Int {
        val ta = context.obtainStyledAttributes(intArrayOf(attr))
        // Black is returned when the theme leaves the attribute unresolved, and the array is
        // recycled once it has been read.
        val color = ta.getColor(0, Color.BLACK)
        ta.recycle()
        return color
    }

    fun getSwitchButtonBackColor(@ColorInt color: Int): ColorStateList {
        // The first matching row wins, so the disabled rows must come before the bare checked and
        // unchecked rows.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        // Each color pairs with the state row at the same index, and ANDing keeps the RGB and cuts
        // the alpha, so opaque 0xFF2196F3 becomes 0x992196F3 when disabled and checked.
        val colors = intArrayOf(
            color and 0x99FFFFFF.toInt(),
            Color.LTGRAY,
            Color.LTGRAY,
            color and 0xCCFFFFFF.toInt(),
            color and 0xCCFFFFFF.toInt(),
            Color.LTGRAY
        )
        return ColorStateList(states, colors)
    }
}
