package cn.galrarex.netdebugger.entity

import d.TextProvider

/**
 * Shows the wrapped string as its text unchanged.
 */
class XieNetStringValue(val value: String) : TextProvider {
    override val text get() = value
}
