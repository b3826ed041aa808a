package cn.galrarex.netdebugger.entity

/**
 * Only value is mutable, so it can be filled in after the item is built. showArrow false hides the
 * row's arrow (a row that opens nothing).
 */
class XieNetMineItem(
    val title: String,
    val resId: Int,
    var value: String = "",
    val showArrow: Boolean = true
)
