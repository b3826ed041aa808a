/*
 * Response entity for a benefit package. Every field is nullable and starts as null, so any field
 * missing from the response stays null. The companion constants give the known values of type.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * 权益包
 */
class BenefitPackage {
    /**
     * 权益包id
     */
    var id: Int? = null
    /**
     * 创建时间
     */
    var createTime: Date? = null
    /**
     * 过期时间
     */
    var expireTime: Date? = null
    /**
     * 权益包名称
     */
    var name: String? = null
    /**
     * 描述
     */
    var detail: String? = null
    /**
     * 是否可转移
     */
    var canTransfer: Boolean? = null
    /**
     * 类型：1、專享权益包
     */
    var type: Int? = null

    companion object {
        /**
         * Type value for the exclusive benefit package named on the type field.
         */
        const val TYPE_VIP = 1
        /**
         * 离线使用许可
         */
        const val TYPE_OFFLINE_USE_LICENSE = 2
    }
}
