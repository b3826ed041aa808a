/*
 * The shown interface sets no range for the returned weight.
 */
package cn.wandersnail.ad.core

/**
 * 有权重的对象：按权重分配广告平台和账号时使用
 */
interface IWeight {
    fun weightValue(): Int
}
