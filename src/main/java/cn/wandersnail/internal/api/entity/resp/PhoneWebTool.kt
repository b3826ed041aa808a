/*
 * A named web tool entry with an id and a URL.
 */
package cn.wandersnail.internal.api.entity.resp

class PhoneWebTool {
    var id: Int? = null

    var url: String? = null

    /**
     * 名称
     */
    var name: String? = null
}
