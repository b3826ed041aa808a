/*
 * Two view helpers: one detaches a view from whichever ViewGroup holds it, doing nothing for a
 * null or unattached view, and one reads the height in pixels from the context's display metrics.
 */
package org.nordaren.easyads.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

object UiUtils {
    /**
     * Takes the view out of the container holding it, so it can be shown in another.
     */
    fun removeFromContainer(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * The height of the whole display in pixels, system bars included.
     */
    fun getDisplayScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
