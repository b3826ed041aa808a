/*
 * Event with an action string, whose data defaults to a new Any().
 */
package cn.melbevel.netdebugger.entity

open class ActionEvent(val action: String, val data: Any = Any())
