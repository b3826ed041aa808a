/*
 * Setting row whose display flags are fixed at construction, while value, swOn, a title marker and
 * attached data can change later.
 */
package cn.melbevel.netdebugger.entity

class SettingItem @JvmOverloads constructor(
    val content: String = "",
    var value: String = "",
    val showArrow: Boolean = false,
    val showSw: Boolean = false,
    var swOn: Boolean = false,
    val endImageRes: Int = 0
) : Comparable<SettingItem> {
    private var isTitle = false
    fun makeItTitle(): SettingItem {
        isTitle = true
        return this
    }

    fun isTitle(): Boolean = isTitle

    //附加数据
    private var data: Any? = null
    fun getData(): Any? = data

    fun setData(data: Any): SettingItem {
        this.data = data
        return this
    }

    /**
     * Orders by content alone, so items with equal content compare as 0 whatever their other
     * fields hold.
     */
    override fun compareTo(other: SettingItem): Int {
        return this.content.compareTo(other.content)
    }
}
