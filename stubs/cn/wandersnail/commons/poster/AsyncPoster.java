/*
 * Stand-in for the maker's commons library: runs each posted task on its own turn of the executor.
 */
package cn.wandersnail.commons.poster;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

final class AsyncPoster implements Poster {
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final ExecutorService executor;

    AsyncPoster(@NonNull ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void enqueue(@NonNull Runnable runnable) {
        queue.add(runnable);
        executor.execute(() -> {
            Runnable next = queue.poll();
            if (next != null) next.run();
        });
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
