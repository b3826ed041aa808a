/*
 * Backs the main connection list: it exposes stored connections from the data source, runs deletes
 * and updates on a main-thread coroutine scope, and holds LiveData for a login prompt. On
 * lifecycle onCreate it checks the saved token and, if it is invalid, clears cached login data and
 * posts a login-required event.
 */
package cn.galrarex.netdebugger.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.data.local.source.XieNetConnectionDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class XieNetMainViewModel: BaseViewModel() {
    private val dataSource: XieNetConnectionDataSource = DataSourceManager.getConnectionDataSource(context)
    /**
     * The sort setting is read once, when the view model is built, so a later change needs a new
     * instance; a missing key decodes as false and gives the unsorted list.
     */
    val connections = if (MyApp.mmkv().decodeBool("sort_connection_by_active_time")) {
        dataSource.findAllWithSort()
    } else {
        dataSource.findAll()
    }

    val showLoginPrompt: MutableLiveData<Boolean> = MutableLiveData(false)

    val loginPromptText: MutableLiveData<String> = MutableLiveData("开通VIP去广告")

    fun deleteConnection(connection: XieNetConnection) {
        MainScope().launch {
            dataSource.delete(connection)
        }
    }

    fun updateConnection(connection: XieNetConnection) {
        MainScope().launch {
            dataSource.update(connection)
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        if (!Api.instance().isLoginRequired) {
            Api.instance().checkTokenValidity(object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // The cache is cleared both when the check fails and when it succeeds but
                    // login is now required.
                    if (!success || Api.instance().isLoginRequired) {
                        //没登录或者登录信息过期了就清除缓存
                        Api.cache().clean(LoginVO::class.java)
                        Api.cache().clean(UserDetailInfo::class.java)
                        EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED")
                    }
                }
            })
        }
    }
}
