/*
 * Exposes a fixed string through IText and returns it unchanged as text.
 */
package cn.galrarex.netdebugger.entity

import cn.wandersnail.commons.base.interfaces.IText

class XieNetStringValue(val value: String) : IText {
    override val text get() = value
}
