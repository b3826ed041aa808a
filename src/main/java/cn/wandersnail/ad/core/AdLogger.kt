/*
 * Routes log messages to an optional Callback instead of printing them; every level method passes
 * the current tag and message to onLog, and nothing happens while callback is null.
 */
package cn.wandersnail.ad.core

/**
 * 日志打印，通过回调输出
 *
 */
class AdLogger {
    companion object{
        const val TAG = "AdDebug"
    }
    interface Callback{
        fun onLog(tag: String, msg: String)
    }
    /**
     * Defaults to TAG and can be changed before logging to label later messages.
     */
    var tag: String = TAG
    var callback: Callback? = null
    var enabled = false

    fun v(msg: String){
        callback?.onLog(tag, msg)
    }

    fun d(msg: String){
        callback?.onLog(tag, msg)
    }

    fun i(msg: String){
        callback?.onLog(tag, msg)
    }

    fun w(msg: String){
        callback?.onLog(tag, msg)
    }

    fun e(msg: String){
        callback?.onLog(tag, msg)
    }

    fun v(msg: String, t: Throwable?){
        callback?.onLog(tag, msg)
    }

    fun d(msg: String, t: Throwable?){
        callback?.onLog(tag, msg)
    }

    fun i(msg: String, t: Throwable?){
        callback?.onLog(tag, msg)
    }

    fun w(msg: String, t: Throwable?){
        callback?.onLog(tag, msg)
    }

    fun e(msg: String, t: Throwable?){
        callback?.onLog(tag, msg)
    }
}
