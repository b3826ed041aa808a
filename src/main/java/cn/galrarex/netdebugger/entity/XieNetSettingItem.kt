/*
 * Describes one settings row with its text, editable value, arrow and switch flags and end image.
 * makeItTitle and setData return the same item, so they can be chained after construction.
 */
package cn.galrarex.netdebugger.entity

class XieNetSettingItem @JvmOverloads constructor(
    val content: String = "",
    var value: String = "",
    val showArrow: Boolean = false,
    val showSw: Boolean = false,
    var swOn: Boolean = false,
    val endImageRes: Int = 0
) :
    Comparable<XieNetSettingItem> {
    private var data: Any? = null
    var isTitle = false
        get() = field
        private set

    fun getData(): Any? {
        return data
    }

    fun makeItTitle(): XieNetSettingItem {
        isTitle = true
        return this
    }

    fun setData(data: Any): XieNetSettingItem {
        this.data = data
        return this
    }

    override fun compareTo(other: XieNetSettingItem): Int {
        // Sorting compares only content, case-sensitively, and ignores value and every flag.
        return content.compareTo(other.content)
    }
}
