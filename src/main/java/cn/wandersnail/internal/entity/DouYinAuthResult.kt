package cn.wandersnail.internal.entity

import com.bytedance.sdk.open.aweme.authorize.model.Authorization

/**
 * 抖音授权结果
 */
data class DouYinAuthResult(val resp: Authorization.Response)
