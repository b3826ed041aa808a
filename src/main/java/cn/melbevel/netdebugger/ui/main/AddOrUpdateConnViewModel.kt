/*
 * Holds the add/update form fields as LiveData bound to the activity layout and saves them through
 * the connection data source. save builds a fresh Connection from the current values and keeps id
 * and activeTime from the edited connection when there is one. It then inserts or updates that
 * Connection in a coroutine on the main scope.
 */
package cn.melbevel.netdebugger.ui.main

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.Connection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AddOrUpdateConnViewModel  : BaseViewModel() {
    val host = MutableLiveData<String>()
    val port = MutableLiveData<String>()
    val canHostModify = MutableLiveData<Boolean>().apply { value = true }
    /**
     * Starts at 0 so it already has a value when save reads it, even if the spinner never fired.
     */
    val type = MutableLiveData<Int>().apply { value = 0 }
    private val dataSource = DataSourceManager.getConnectionDataSource(MyApplication.instance)
    val name = MutableLiveData<String?>()

    fun save(connection: Connection?) {
        val connection1 = Connection()
        connection1.type = type.value!!
        connection?.let {
            connection1.id = it.id
            connection1.activeTime = it.activeTime
        }
        // Empty fields are stored as empty strings, not null.
        connection1.host = host.value ?: ""
        connection1.port = port.value ?: ""
        connection1.name = name.value ?: ""
        MainScope().launch {
            if (connection == null) {
                dataSource.insert(connection1)
            } else {
                dataSource.update(connection1)
            }
        }
    }
}
