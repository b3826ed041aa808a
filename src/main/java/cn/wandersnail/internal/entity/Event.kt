package cn.wandersnail.internal.entity

/**
 * One-shot LiveData payload: the content is handed out once, later reads get null.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return content
    }
}
