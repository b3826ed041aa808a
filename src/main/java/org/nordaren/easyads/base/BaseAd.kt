/*
 * Subclasses implement load, show and destroy, and flip readiness through setAdReady.
 */
package org.nordaren.easyads.base

import androidx.activity.ComponentActivity
import org.nordaren.easyads.AdListener

/**
 * Base of one ad: it tells the listener it was created and keeps the ready state that load
 * results set.
 */
abstract class BaseAd(
    protected val activity: ComponentActivity,
    protected val listener: AdListener?
) : IAd {

    /**
     * Volatile, so a load result written on one thread is seen by isReady on another.
     */
    @Volatile
    private var adReady = false

    override val isReady: Boolean get() = adReady

    init {
        // Runs from the base constructor, before subclass properties are set, so the listener must
        // not touch subclass state in onCreate.
        listener?.onCreate(this)
    }

    protected fun setAdReady(ready: Boolean) {
        adReady = ready
    }

    fun logPrefix(): String = "[${this::class.java.simpleName}]"

    /**
     * 加载广告
     */
    abstract fun load()
}
