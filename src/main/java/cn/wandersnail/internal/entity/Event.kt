/*
 * After the first take, hasBeenHandled stays true for good. If T is nullable, a null from the
 * first call is the content itself, not a sign that it was handled.
 */
package cn.wandersnail.internal.entity

/**
 * 一次性事件：LiveData重新分发（比如页面重建）时，内容只被取走一次
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * 未处理时返回内容并标记为已处理，已处理时返回null
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
