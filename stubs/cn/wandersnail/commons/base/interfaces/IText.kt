/*
 * Stand-in for the maker's IText: something a list can show as one line of text. Kotlin, so that
 * implementers override it as `val text`, as they do.
 */
package cn.wandersnail.commons.base.interfaces

interface IText {
    val text: String?
}
