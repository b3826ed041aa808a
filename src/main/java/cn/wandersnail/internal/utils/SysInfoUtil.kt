/*
 * Keeps a client ID and an OAID in the private "utils_sp" preferences and fills them lazily.
 * getClientId and getOaid return whatever is cached, and when it is empty they start a background
 * lookup and return null, so a value shows up only on a later call. The OAID lookup asks Umeng
 * first and falls back to the Android_CN_OAID library on the shared executor. Only valid IDs are
 * stored, under KEY_OAID. The client ID is the encoded OAID, stored under KEY_CLIENT_ID. getImei
 * and getCurrentProcessName are standalone device queries.
 */
package cn.wandersnail.internal.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.EncodeUtil
import cn.wandersnail.commons.util.Logger

import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.umeng.commonsdk.UMConfigure

import java.util.concurrent.Executors

object SysInfoUtil {
    private const val KEY_CLIENT_ID = "utils_sp_client_id"
    private const val KEY_OAID = "utils_sp_oaid"
    /**
     * Cached pool, so each Android_CN_OAID lookup gets a thread without waiting for earlier ones.
     */
    private val executor = Executors.newCachedThreadPool()
    
    /**
     * 获取IMEI，需要`READ_PHONE_STATE`权限
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context = AppHolder.getInstance().context): String? {
        // Any Throwable, such as a denied READ_PHONE_STATE permission, gives null rather than
        // propagating.
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.imei
            } else {
                tm.deviceId
            }
        } catch (e: Throwable) {
            null
        }
    }
    
    fun getCurrentProcessName(context: Context = AppHolder.getInstance().context): String? {
        val pid = android.os.Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches this process's pid against the running processes; returns null if none matches.
        for (appProcess in mActivityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }
    
    /**
     * 获取客户ID
     * 异步获取，首次返回null
     */
    fun getClientId(context: Context = AppHolder.getInstance().context): String? {
        val sp = getClientIdFromSharedPreferences(context)
        // An empty cached string also triggers the async fetch, but it is still returned as-is.
        if (sp.isNullOrEmpty()) {
            getClientIdAsync(context)
        }
        return sp
    }
    
    fun getClientIdAsync(context: Context = AppHolder.getInstance().context, callback: ((String?) -> Unit)? = null) {
        // With a cached OAID, the ID is encoded, stored and delivered synchronously. On an empty
        // cache, getOaid has already started a Umeng lookup, so this Android_CN_OAID lookup can
        // run alongside it.
        getOaid(context)?.also { oaid ->
            val clientId = EncodeUtil.encode(oaid)
            getSharedPreferences(context).edit().putString(KEY_CLIENT_ID, clientId).apply()
            callback?.invoke(clientId)
        } ?: getOaidByAndroidCNOAID(context) {
            if (it != null) {
                val clientId = EncodeUtil.encode(it)
                getSharedPreferences(context).edit().putString(KEY_CLIENT_ID, clientId).apply()
                callback?.invoke(clientId)
            } else {
                callback?.invoke(null)
            }
        }
    }
    
    fun getClientIdFromSharedPreferences(context: Context = AppHolder.getInstance().context): String? {
        return getSharedPreferences(context).getString(KEY_CLIENT_ID, null)
    }
    
    /**
     * 设置客户ID
     */
    fun setClientId(context: Context, clientId: String) {
        getSharedPreferences(context).edit().putString(KEY_CLIENT_ID, clientId).apply()
    }
    
    /**
     * oaid是否有效（非空且不全为0）
     */
    fun isValidId(oaid: String?): Boolean {
        // Null, "" and "000" all return false. "0a0" returns true at the first non-'0' character.
        oaid?.also {
            for (c in it) {
                if (c != '0') {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * 获取oaid
     * 异步获取，首次返回null
     */
    fun getOaid(context: Context = AppHolder.getInstance().context): String? {
        // An empty cache starts the Umeng path, whose result is only stored; this call still
        // returns the null or empty value.
        val oaid = getOaidFromSharedPreferences(context)
        if (oaid.isNullOrEmpty()) {
            getOaidByUmeng(context)
        } else {
            Logger.d("SysInfoUtil", "OAID获取成功(缓存)，oaid = $oaid")
        }
        return oaid
    }
    
    fun getOaidFromSharedPreferences(context: Context = AppHolder.getInstance().context): String? {
        return getSharedPreferences(context).getString(KEY_OAID, null)
    }
    
    fun setOaid(context: Context, oaid: String) {
        getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
    }
    
    internal fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("utils_sp", Context.MODE_PRIVATE)
    }
    
    private fun getOaidByAndroidCNOAID(context: Context = AppHolder.getInstance().context, callback: (String?) -> Unit = {}) {
        // The whole lookup, including the stores and the callback, is posted to the executor, so
        // the method returns at once.
        executor.execute {
            try {
                DeviceID.getOAID(context, object : IGetter {
                    override fun onOAIDGetComplete(oaid: String?) {
                        if (isValidId(oaid)) {
                            getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
                            callback.invoke(oaid)
                            Logger.d("SysInfoUtil", "OAID获取成功(Android_CN_OAID)，oaid = $oaid")
                        } else {
                            callback.invoke(null)
                            Logger.f("SysInfoUtil", "OAID获取失败(Android_CN_OAID)")
                        }
                    }
                    
                    override fun onOAIDGetError(error: Exception?) {
                        callback.invoke(null)
                        Logger.f("SysInfoUtil", "OAID获取失败(Android_CN_OAID)：" + (error?.message ?: error?.javaClass?.name))
                    }
                })
            } catch (e: Throwable) {
                callback.invoke(null)
                Logger.f("SysInfoUtil", "OAID获取失败(Android_CN_OAID)：未依赖")
            }
        }
    }
    
    private fun getOaidByUmeng(context: Context = AppHolder.getInstance().context) {
        try {
            // Throws when Umeng is not on the classpath, sending control to the catch and the
            // Android_CN_OAID fallback.
            Class.forName("com.umeng.commonsdk.UMConfigure")
            UMConfigure.getOaid(context) { value ->
                if (isValidId(value)) {
                    getSharedPreferences(context).edit().putString(KEY_OAID, value).apply()
                    Logger.d("SysInfoUtil", "OAID获取成功(友盟)，oaid = $value")
                } else {
                    // An all-zero or null Umeng value counts as a failure and tries the second
                    // library without a callback.
                    getOaidByAndroidCNOAID(context)
                }
            }
        } catch (e: Throwable) {
            Logger.f("SysInfoUtil", "OAID获取失败(友盟)：未依赖")
            getOaidByAndroidCNOAID(context)
        }
    }
}
