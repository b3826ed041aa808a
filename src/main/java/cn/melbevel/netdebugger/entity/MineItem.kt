/*
 * Entry with a fixed title and resId, and a mutable value that starts empty.
 */
package cn.melbevel.netdebugger.entity

class MineItem(val title: String, val resId: Int, var value: String = "")
