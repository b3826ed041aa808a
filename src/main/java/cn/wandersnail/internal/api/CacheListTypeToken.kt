package cn.wandersnail.internal.api

import com.google.gson.reflect.TypeToken

/**
 * 缓存列表类型
 */
class CacheListTypeToken : TypeToken<Any>()
