/*
 * Holds the connection form's state as LiveData, starting at type 0 with an editable host, and
 * writes it to the connection data source. save builds a new XieNetConnection from the current
 * values. Passing the original connection copies its id and activeTime and leads to an update,
 * while null leads to an insert.
 */
package cn.galrarex.netdebugger.ui.main

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.data.local.source.XieNetConnectionDataSource

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class XieNetAddOrUpdateConnViewModel : BaseViewModel() {

    val host = MutableLiveData<String>()
    val port = MutableLiveData<String>()
    val canHostModify = MutableLiveData<Boolean>()
    val type = MutableLiveData<Int>()
    private val dataSource: XieNetConnectionDataSource =
        DataSourceManager.getConnectionDataSource(MyApp.instance)
    val name: MutableLiveData<String> = MutableLiveData()

    init {
        canHostModify.value = true
        type.value = 0
    }

    fun save(old: XieNetConnection?) {
        val obj = XieNetConnection()
        // Safe to unwrap only because init sets the type to 0 and the activity only ever assigns
        // codes from 0 to 3.
        obj.type = type.value!!
        if (old != null) {
            obj.id = old.id
            obj.activeTime = old.activeTime
        }
        // Fields the user never filled are stored as empty strings, not null.
        obj.host = host.value ?: ""
        obj.port = port.value ?: ""
        obj.name = name.value ?: ""
        // Each call creates a new MainScope that is never cancelled, so the write keeps running
        // after the activity finishes and this view model is cleared.
        MainScope().launch {
            if (old == null) {
                dataSource.insert(obj)
            } else {
                dataSource.update(obj)
            }
        }
    }
}
