/*
 * A brain-teaser riddle with its question, answer and interpret text.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 脑筋急转弯
 */
class RiddleBrain {
    var question: String? = null
    var answer: String? = null
    var interpret: String? = null
}
