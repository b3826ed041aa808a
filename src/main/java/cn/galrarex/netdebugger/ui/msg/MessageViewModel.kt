/*
 * Loads messages from the server, keeps only those whose id is not already stored locally, and
 * writes those into the local message data source. It also marks one message or all messages as
 * read by flagging the objects in `messages` and persisting them. Every database write runs in
 * `mainScope`, which `onDestroy` cancels. `loading` is true while a server request is pending.
 */
package cn.galrarex.netdebugger.ui.msg

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Message
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.LocalMessage
import cn.galrarex.netdebugger.data.local.source.LocalMessageDataSource

import cn.wandersnail.commons.util.Logger

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MessageViewModel : BaseViewModel() {

    /**
     * Starts as an empty list; `markRead` and `markAllRead` change the `LocalMessage` objects in
     * this list in place before saving them.
     */
    val messages = MutableLiveData<ArrayList<LocalMessage>>(ArrayList())
    val loading = MutableLiveData<Boolean>(false)

    private val dataSource: LocalMessageDataSource = DataSourceManager.getLocalMessageDataSource(MyApp.instance)
    private val mainScope = MainScope()
    /**
     * The current value of this observable is what `pullFromServer` checks ids against.
     */
    val localMessages = dataSource.loadAllObservable()
    val showMarkAllRead = MutableLiveData<Boolean>(false)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops every coroutine started by the methods below; `runCatching` discards any exception
        // thrown while cancelling.
        runCatching { mainScope.cancel() }
    }

    fun pullFromServer() {
        // Skips the call while a request is pending; `loading` is set back to false only inside
        // the callback's coroutine.
        if (loading.value == true) return
        loading.value = true
        API.inst().queryMessage(object : RespDataCallback<List<Message>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Message>?) {
                val gson = MyApp.gson
                Logger.d("MessageViewModel", "pullFromServer: $success, $code, $msg, ${gson.toJson(data)}")
                mainScope.launch {
                    val list = ArrayList<LocalMessage>()
                    // If `localMessages` has no value yet, no server message is added. Example:
                    // stored ids 1 and 2, server returns 2 and 3, so only 3 goes into `list`.
                    data?.forEach { message ->
                        localMessages.value?.let {
                            //过滤掉已存在的
                            if (it.find { localMessage -> localMessage.id == message.id } == null) {
                                // Serializing to JSON and parsing it back copies the fields that
                                // share names into a new `LocalMessage`.
                                list.add(gson.fromJson(gson.toJson(message), LocalMessage::class.java))
                            }
                        }
                    }
                    if (list.isNotEmpty()) {
                        dataSource.batchInsert(list)
                    }
                    loading.value = false
                }
            }
        })
    }

    fun markRead(id: Int) {
        mainScope.launch {
            messages.value!!.find { it.id == id }?.let {
                it.hasRead = true
                dataSource.update(it)
            }
        }
    }

    fun markAllRead() {
        // An empty list returns at once without launching a coroutine or calling the data source.
        if (messages.value!!.isEmpty()) return
        mainScope.launch {
            messages.value!!.forEach {
                it.hasRead = true
            }
            dataSource.batchUpdate(messages.value!!)
        }
    }

}
