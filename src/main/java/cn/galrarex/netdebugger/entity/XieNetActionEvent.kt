/*
 * Open event carrying an action string and a payload that defaults to a new Any().
 */
package cn.galrarex.netdebugger.entity

open class XieNetActionEvent(
    val action: String,
    val data: Any = Any(),
)
