/*
 * Holds one load's slot id, bidding result and failure flag, and runs at most one load timeout on
 * the main looper.
 */
package org.nordaren.easyads.gm.custom

import android.os.Handler
import android.os.Looper
import org.nordaren.easyads.gm.BiddingWinner

/**
 * A custom-ADN loader's state for one load: slot id, bidding result, and the load timeout.
 */
class AdnLoadState {
    var codeId: String? = null
    internal var winner: BiddingWinner? = null
    internal var biddingAdnMap: Map<AdnAdLoader, Double>? = null
    var biddingResultNotified = false
    var loadFailed = false

    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread started
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null

    /** A new load starts with no result of an earlier one. */
    fun reset(codeId: String?) {
        this.codeId = codeId
        winner = null
        biddingAdnMap = null
        biddingResultNotified = false
        loadFailed = false
    }

    fun startTimeout(millis: Long, onTimeout: () -> Unit) {
        // A second start replaces the pending timer instead of adding another.
        cancelTimeout()
        // Clears itself first, so a cancelTimeout called from onTimeout finds nothing left to
        // remove.
        timeoutRunnable = Runnable {
            timeoutRunnable = null
            onTimeout()
        }.also { handler.postDelayed(it, millis) }
    }

    fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = null
    }
}
