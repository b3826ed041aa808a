package cn.wandersnail.commons.poster;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * Poster of tasks to be run in background.
 * @see Poster
 */
final class BackgroundPoster implements Runnable, Poster {
    private final Queue<Runnable> queue;
    private final ExecutorService executor;
    private volatile boolean running;
    
    /**
     * Constructs Poster.
     *
     * @param executor A non-null executor on which the queued runnables are run.
     */
    BackgroundPoster(@NonNull ExecutorService executor) {
        this.executor = executor;
        queue = new ConcurrentLinkedQueue<>();
    }
    
    @Override
    public void enqueue(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable, "runnable is null, cannot be enqueued");
        // Adding and checking the flag under one lock means at most one drain task is submitted at
        // a time.
        synchronized (this) {
            queue.add(runnable);
            if (!running) {
                running = true;
                executor.execute(this);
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
    public void run() {
        try {
            while (true) {
                Runnable runnable = queue.poll();
                // The second poll under the same lock as enqueue catches an item added after the
                // first empty poll. Without it, that item could wait with running still true and
                // never be run.
                if (runnable == null) {
                    synchronized (this) {
                        runnable = queue.poll();
                        if (runnable == null) {
                            running = false;
                            break;
                        }
                    }
                }
                runnable.run();
            }
        } finally {
            // This also runs when a runnable throws, so the next enqueue submits a new drain task.
            running = false;
        }
    }
}
