/*
 * Open no-op AdListener: extend it and override only the events needed. onLoadFail's ad may be
 * null.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

/**
 * 广告监听的空实现，按需重写
 */
open class SimpleAdListener : AdListener {

    override fun onClicked(ad: IAd) {}

    override fun onClose(ad: IAd) {}

    override fun onCreate(ad: IAd) {}

    override fun onLoad(ad: IAd) {}

    override fun onLoadFail(ad: IAd?) {}

    override fun onShow(ad: IAd) {}
}
