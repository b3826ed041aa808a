/*
 * Because finish is called inside onCreate, the activity skips its visible states and keeps no
 * back stack entry; any intent extras are ignored.
 */
package cn.galrarex.netdebugger.ui

import android.app.Activity
import android.os.Bundle

/**
 * Opened from the communication-debug notification: it shows nothing and closes at once, which
 * brings the app's task back to the front.
 */
class EmptyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
