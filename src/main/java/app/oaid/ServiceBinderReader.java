/*
 * Binds to a service named by Bridge.call strings, waits on a queue for the IBinder the connection
 * delivers, reads the identifier through BinderOaidReader, reports it and then unbinds. readOaid
 * must run off the main thread: it blocks on take() until onServiceConnected, which Android
 * delivers on the main thread, puts the binder in the queue.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import app.oaid.OaidFetcher.OaidCallback;

public class ServiceBinderReader {
    private final Context context;
    /**
     * Hands binders from onServiceConnected to the waiting readOaid call; capacity is 1024.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);
    ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put blocks only when the queue is full; an interruption is swallowed.
                ServiceBinderReader.this.binderQueue.put(iBinder);
            } catch (Exception e) {
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceBinderReader(Context context2) {
        this.context = context2;
    }

    public void readOaid(OaidCallback oaidCallback) {
        // On API 28, and on API 33 and later, the method returns without a callback; for example,
        // API 29 proceeds, while API 28 and 34 return silently.
        if (Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT < 33) {
            try {
                this.context.getPackageManager().getPackageInfo((String) Bridge.call(16777217, 0, 0L, "", new byte[0]), 0);
            } catch (Exception e) {
            }
            Intent intent = new Intent((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
            intent.setPackage((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
            // Flag 1 is Context.BIND_AUTO_CREATE; if binding fails, nothing is reported.
            if (this.context.bindService(intent, this.connection, 1)) {
                try {
                    // take() has no timeout, so if the service never connects, this thread waits
                    // indefinitely.
                    String pv = new BinderOaidReader(this.binderQueue.take()).getId();
                    if (oaidCallback != null) {
                        oaidCallback.onResult(pv);
                    }
                } catch (Exception e2) {
                } finally {
                    // Unbinding in finally runs whether reading succeeded or threw.
                    this.context.unbindService(this.connection);
                }
            }
        }
    }
}
