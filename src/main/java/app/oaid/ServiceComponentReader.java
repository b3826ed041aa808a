/*
 * Binds to an explicit service component named by two Bridge.call strings, waits on a one-shot
 * latch for the connection, wraps the IBinder in OaidInterface, then reads and reports the
 * identifier before unbinding. The service field is written on the connection's thread and read
 * after await, and the latch orders that write before the read.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

import app.oaid.OaidFetcher.OaidCallback;

public class ServiceComponentReader {
    private final Context context;
    OaidInterface service;
    /**
     * Counted down once, by onServiceConnected, which releases the waiting readOaid call.
     */
    final CountDownLatch connected = new CountDownLatch(1);
    ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ServiceComponentReader.this.service = new OaidInterface(iBinder);
            ServiceComponentReader.this.connected.countDown();
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceComponentReader(Context context2) {
        this.context = context2;
    }

    public void readOaid(OaidCallback oaidCallback) {
        Intent intent = new Intent();
        intent.setClassName((String) Bridge.call(16777217, 0, 0L, "", new byte[0]), (String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        // Flag 1 is BIND_AUTO_CREATE; a failed bind skips both the wait and the unbind.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // The connection arrives later on the main thread; this runs on a background thread.
                this.connected.await();
                // If service is null, or getId or the callback throws, nothing is reported, but
                // the unbind below still runs.
                if (this.service != null) {
                    String pv = this.service.getId();
                    if (oaidCallback != null) {
                        oaidCallback.onResult(pv);
                    }
                }
            } catch (Throwable th) {
            }
            this.context.unbindService(this.connection);
        }
    }
}
