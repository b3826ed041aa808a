/*
 * Single callback reporting a load outcome, with the ad possibly null.
 */
package org.nordaren.easyads

import org.nordaren.easyads.base.IAd

interface AdLoadListener {

    fun onLoadResult(ad: IAd?, success: Boolean)
}
