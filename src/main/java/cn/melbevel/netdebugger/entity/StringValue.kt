/*
 * Adapts a plain String to IText by returning it unchanged from getText.
 */
package cn.melbevel.netdebugger.entity

import cn.wandersnail.commons.base.interfaces.IText

class StringValue(val value: String) : IText {
    override fun getText(): String {
        return value
    }
}
