/*
 * Turns a callback into a LiveData observer that forwards the result of getContentIfNotHandled for
 * each Event.
 */
package cn.wandersnail.internal.entity

import androidx.lifecycle.Observer

/**
 * [EventObserver]会把空字符串传递给onEventUnhandledContent，但不会传递null。比如：
 * val liveData = MutableLiveData<Event<String>>()
 *
 * liveData.observer(this, EventObserver {
 *     println("这里属于EventObserver: $it")
 * })
 *
 * liveData.postValue(Event(""))
 *
 * 上面的liveData.postValue(Event(""))，因为是空字符串，所以会回调onEventUnhandledContent，
 * 但liveData.postValue(Event(null))和liveData.postValue(null)则不会回调onEventUnhandledContent。
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T?>> {
    override fun onChanged(event: Event<T?>) {
        // The ?.let passes on any non-null content, empty string included; null content skips the
        // callback.
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
