/*
 * Stand-in for the maker's AbstractTimer: a repeating timer that calls onTick() on a worker
 * thread, or on the main Looper when built with callOnMain = true.
 */
package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbstractTimer {
    private final boolean callOnMain;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;
    private Runnable mainTick;

    public AbstractTimer(boolean callOnMain) {
        this.callOnMain = callOnMain;
    }

    public abstract void onTick();

    /** Starts ticking after delay ms, then every period ms; a running timer is restarted. */
    public synchronized void start(long delay, long period) {
        stop();
        if (callOnMain) {
            final Runnable tick = new Runnable() {
                @Override
                public void run() {
                    if (mainTick != this) return;
                    mainHandler.postDelayed(this, period);
                    onTick();
                }
            };
            mainTick = tick;
            mainHandler.postDelayed(tick, delay);
        } else {
            executor = Executors.newSingleThreadScheduledExecutor();
            future = executor.scheduleAtFixedRate(this::onTick, delay, period, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void stop() {
        if (mainTick != null) {
            mainHandler.removeCallbacks(mainTick);
            mainTick = null;
        }
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
