package cn.wandersnail.internal.api.entity.resp

/**
 * 分页结果
 */
class Page<T> {
    /**
     * 总记录数
     */
    var total: Long = 0

    /**
     * 每页记录数
     */
    var size: Long = 0

    /**
     * 记录列表
     */
    var records: List<T>? = null

    /**
     * 当前页码
     */
    var current: Long = 0

    /**
     * 总页数
     */
    var pages: Long = 0
}
