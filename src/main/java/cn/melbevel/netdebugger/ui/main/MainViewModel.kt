/*
 * Backs the main screen. It exposes the saved connections, login-prompt and avatar flags and the
 * app name, and sends delete and update requests to the connection data source in coroutines. On
 * lifecycle onCreate it validates the stored token. A failed check, or a response that leaves
 * login required, clears cached login and user-detail data and posts a login-required event string
 * on EventBus.
 */
package cn.melbevel.netdebugger.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.data.local.source.ConnectionDataSource
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel() {
    private val dataSource: ConnectionDataSource =
        DataSourceManager.getConnectionDataSource(context)
    /**
     * The sort preference is read once, when the view model is built, so changing it later does
     * not switch between the sorted and unsorted query for this instance.
     */
    val connections: LiveData<List<Connection>> = if (MMKV.defaultMMKV().decodeBool("sort_connection_by_active_time"))
        dataSource.findAllWithSort() else dataSource.findAll()

    //=========================登录提示=====================================
    val showLoginPrompt = MutableLiveData<Boolean>().apply { value = false }

    //==========================头像展示====================================
    val showAvatar = MutableLiveData<Boolean>().apply { value = false }
    val appName = MutableLiveData<String?>().apply { value = AppInfoUtil.getAppName().toString() }

    /**
     * 删除连接
     */
    fun deleteConnection(connection: Connection) {
        MainScope().launch {
            dataSource.delete(connection)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The token check runs only while the API reports that login is not required, that is,
        // while a session is assumed.
        if (!Api.instance().isLoginRequired) {
            Api.instance().checkTokenValidity(object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // The cache is cleared when the request fails or when the check itself marks
                    // login as required.
                    if (!success || Api.instance().isLoginRequired) {
                        Api.cache().clean(LoginVO::class.java)
                        Api.cache().clean(UserDetailInfo::class.java)
                        EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED")
                    }
                }
            })
        }
    }

    fun updateConnection(connection: Connection) {
        MainScope().launch {
            dataSource.update(connection)
        }
    }
}
