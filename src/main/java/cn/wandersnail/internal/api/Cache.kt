/*
 * Gives typed save, load and remove access to a few cached response objects, writing through the
 * MMKV instance from Api and converting with Api's Gson. A value stays until clean drops its key
 * or a new cache call for the same type replaces it. get returns null for anything not stored or
 * not parseable.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo

/**
 * Stores LoginVO, AppUniversal, UserDetailInfo and OfflineUseLicense as JSON in MMKV, one fixed key per type.
 */
class Cache {
    companion object {
        private const val KEY_LOGIN_VO = "Cache::LOGIN_VO"
        private const val KEY_APP_UNIVERSAL = "Cache::APP_UNIVERSAL"
        private const val KEY_USER_INFO = "Cache::USER_INFO"
        private const val KEY_OFFLINE_USE_LICENSE = "Cache::OFFLINE_USE_LICENSE"
    }

    /**
     * 保存
     */
    fun cache(data: Any) {
        // The key is chosen with `is` checks, so an instance of a subclass of one of the four
        // types is stored under that type's key. get and clean, by contrast, only match the exact
        // Class object.
        val key: String
        when (data) {
            is LoginVO -> {
                key = KEY_LOGIN_VO
            }
            is AppUniversal -> {
                key = KEY_APP_UNIVERSAL
            }
            is UserDetailInfo -> {
                key = KEY_USER_INFO
            }
            is OfflineUseLicense -> key = KEY_OFFLINE_USE_LICENSE
            else -> {
                if (data is List<*>) {
                    if (data.isEmpty()) {
                        return
                    }
                    when (data[0]) {

                    }
                }
                return
            }
        }
        val json = Api.gson().toJson(data)
        //重复写入3次
        repeat(3) {
            Api.instance().getMMKV().encode(key, json)
        }
    }

    /**
     * 清除缓存
     */
    fun clean(clazz: Class<*>) {
        // Classes other than the four listed fall through silently, and nothing is removed.
        when (clazz) {
            LoginVO::class.java -> {
                Api.instance().getMMKV().remove(KEY_LOGIN_VO)
            }
            UserDetailInfo::class.java -> {
                Api.instance().getMMKV().remove(KEY_USER_INFO)
            }
            AppUniversal::class.java -> {
                Api.instance().getMMKV().remove(KEY_APP_UNIVERSAL)
            }
            OfflineUseLicense::class.java -> Api.instance().getMMKV().remove(KEY_OFFLINE_USE_LICENSE)
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(clazz: Class<T>): T? {
        // Any other Class yields null here, and the elvis returns null before MMKV is touched.
        val key = when (clazz) {
            LoginVO::class.java -> {
                KEY_LOGIN_VO
            }
            AppUniversal::class.java -> {
                KEY_APP_UNIVERSAL
            }
            UserDetailInfo::class.java -> {
                KEY_USER_INFO
            }
            OfflineUseLicense::class.java -> KEY_OFFLINE_USE_LICENSE
            else -> {
                null
            }
        } ?: return null
        val json = Api.instance().getMMKV().decodeString(key)
        var value: T? = null
        // Parse errors are swallowed, so corrupt or mismatched JSON reads as null, the same as a
        // missing key.
        try {
            value = Api.gson().fromJson(json, clazz)
        } catch (e: Exception) {
        }
        return value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getList(clazz: Class<T>): List<T>? {
        return null
    }
}
