/*
 * One payment method the server offers, with its maximum discount ratio and sort number.
 */
package cn.wandersnail.internal.api.entity.resp

class SupportedPayMethod {
    /**
     * 支付方式
     */
    var payMethod: String? = null

    /**
     * 最大包赔折扣比例
     */
    var maxDiscountRatio: Float? = null

    /**
     * 排序号，值越大越优先
     */
    var sortNo: Int? = null
}
