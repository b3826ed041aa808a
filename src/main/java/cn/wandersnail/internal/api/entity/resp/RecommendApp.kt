/*
 * Holds one recommended app entry: sort number, name, description, package, icon, two detail-page
 * URLs and an optional inline Detail with text and screenshot URLs.
 */
package cn.wandersnail.internal.api.entity.resp

class RecommendApp {
    /**
     * 排序号
     */
    var sortNo: Int? = null

    /**
     * 名称
     */
    var name: String? = null

    /**
     * 描述
     */
    var description: String? = null

    /**
     * 包名
     */
    var pkgName: String? = null

    /**
     * 详情页地址
     */
    var detailUrl: String? = null

    /**
     * 详情页默认地址
     */
    var defaultDetailUrl: String? = null

    /**
     * 图标地址
     */
    var iconUrl: String? = null

    /**
     * 是否高度推荐
     */
    var highlyRecommended: Boolean? = null

    /**
     * 应用详情。前端应该优先加载此属性，此属性加载不出来才加载detailUrl
     */
    var detail: Detail? = null

    /**
     * Inline detail content; per the detail field's note, it is loaded before falling back to
     * detailUrl.
     */
    class Detail {
        /**
         * 内容
         */
        var introduction: String? = null

        /**
         * 截图url集合
         */
        var imageUrls: List<String>? = null
    }

    /**
     * Prints sortNo under the label sort and leaves out highlyRecommended and detail, so entries
     * differing only in those print the same.
     */
    override fun toString(): String {
        return "RecommendApp(sort=$sortNo, name=$name, description=$description, pkgName=$pkgName, detailUrl=$detailUrl, defaultDetailUrl=$defaultDetailUrl, iconUrl=$iconUrl)"
    }
}
