/*
 * Callbacks for one ad's lifecycle; dislike and render events default to no-op, and a failed load
 * may pass null.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

interface AdListener {

    fun onClicked(ad: IAd)

    fun onClose(ad: IAd)

    fun onCreate(ad: IAd)

    fun onDislike(ad: IAd, msg: String?) {}

    fun onLoad(ad: IAd)

    fun onLoadFail(ad: IAd?)

    fun onRenderFail(ad: IAd) {}

    fun onRenderSuccess(ad: IAd) {}

    fun onShow(ad: IAd)
}
