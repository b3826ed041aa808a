package cn.galrarex.netdebugger.entity

/**
 * Only value is mutable, so it can be filled in after the item is built.
 */
class XieNetMineItem(
    val title: String,
    val resId: Int,
    var value: String = ""
)
