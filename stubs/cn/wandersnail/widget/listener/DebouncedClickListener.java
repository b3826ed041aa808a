/*
 * Stand-in for the maker's DebouncedClickListener: a click within the interval (ms) after the last
 * accepted one is rejected.
 */
package cn.wandersnail.widget.listener;

import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    private final long interval;
    private final ClickResultListener listener;
    private long lastAccepted = -1;

    public DebouncedClickListener(long interval, ClickResultListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastAccepted >= 0 && now - lastAccepted < interval) {
            listener.onReject(v);
        } else {
            lastAccepted = now;
            listener.onAccept(v);
        }
    }
}
