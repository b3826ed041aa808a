/*
 * Runs a bound service that checks once a second whether MyApp reports the app in the foreground,
 * and keeps a foreground notification shown only while the app is in the background. The scheduler
 * thread compares that flag with the cached isForeground. Only on a change does it post the
 * notification through showNotification or remove it with stopForeground. onDestroy removes the
 * notification and stops the scheduler, so polling lasts only as long as the service.
 */
package cn.galrarex.netdebugger.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.ui.EmptyActivity

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class CommDebugService : Service() {

    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var notification: Notification? = null
    private var isForeground = true /* 启动时默认应用处于前台，不显示通知 */

    companion object {
        private const val NOTIFICATION_ID = 63432
        private const val NOTIFICATION_CHANNEL_NAME = "通信调试"
    }

    private fun showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(packageName, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            channel.canBypassDnd()
            channel.setBypassDnd(true)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_SECRET
            channel.group
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this, packageName)
            .setContentTitle("正在进行通信调试")
            .setContentText("请勿关闭，否则可能导致数据传输终止")
            .setSmallIcon(R.drawable.my_launcher_icon)
            .setAutoCancel(false)
            .setShowWhen(false)
        val intent = Intent(this, EmptyActivity::class.java)
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        notification = builder.build()
        // Assigns the flags field outright, so the user cannot dismiss the notification with a
        // clear-all action.
        notification!!.flags = Notification.FLAG_NO_CLEAR
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onBind(intent: Intent?): IBinder {
        return MyBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The first check runs one second after creation, and each later one runs one second after
        // the previous check ends, on the scheduler thread.
        scheduler.scheduleWithFixedDelay({
            if (isForeground != MyApp.instance.isOnForeground) {
                if (MyApp.instance.isOnForeground) {
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                } else {
                    showNotification()
                }
                // Updating the cache after acting means each transition posts or removes the
                // notification once, not on every tick.
                isForeground = MyApp.instance.isOnForeground
            }
        }, 1, 1, TimeUnit.SECONDS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers destruction while the app is backgrounded, when the notification would
        // otherwise stay up.
        stopForeground(STOP_FOREGROUND_REMOVE)
        scheduler.shutdownNow()
    }

    /**
     * Gives in-process clients that bind a direct reference to the running service.
     */
    class MyBinder(val service: CommDebugService) : Binder()
}
