/*
 * Holds one question and answer pair; responses carry an array of them.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 数据结构：
 *
 * [
 *   {
 *     "question": "...",
 *     "answer": "..."
 *   }
 * ]
 */
class XieHouYu {
    var question: String? = null
    var answer: String? = null
}
