package cn.wandersnail.commons.poster;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Poster of tasks to be run in main thread.
 * @see Poster
 */
final class MainPoster extends Handler implements Poster {
    private final Queue<Runnable> queue;
    private boolean scheduled;
    
    /**
     * Constructs Poster, creates Handler associated with main Looper.
     *
     * @see Handler#Handler(Looper)
     */
    MainPoster() {
        super(Looper.getMainLooper());
        this.queue = new ConcurrentLinkedQueue<>();
    }
    
    @Override
    public void enqueue(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable, "runnable is null, cannot be enqueued");
        // Only the first enqueue after a drain sends a message. Later ones just join the queue and
        // run in order on the main thread.
        synchronized (this) {
            queue.add(runnable);
            if (!scheduled) {
                scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new RuntimeException("Could not send handler message");
                }
            }
        }
    }
    
    @Override
    public void clear() {
        synchronized (this) {
            queue.clear();
        }
    }
    
    /**
     * Polls for the next runnable from queue and invokes it if it polled successfully.
     */
    @Override
    public void handleMessage(Message message) {
        try {
            while (true) {
                Runnable runnable = queue.poll();
                if (runnable == null) {
                    // Polls again under the lock enqueue uses, so an item added just after the
                    // empty poll is still run in this pass, and one added after the lock is
                    // released sends a new message.
                    synchronized (this) {
                        runnable = queue.poll();
                        if (runnable == null) {
                            scheduled = false;
                            break;
                        }
                    }
                }
                runnable.run();
            }
        } finally {
            // This also runs when a runnable throws, so the next enqueue sends a new message.
            scheduled = false;
        }
    }
}
