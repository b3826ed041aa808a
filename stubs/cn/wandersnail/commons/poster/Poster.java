/*
 * Stand-in for the maker's commons library: what EventPoster asks of each poster.
 */
package cn.wandersnail.commons.poster;

import androidx.annotation.NonNull;

interface Poster {
    void enqueue(@NonNull Runnable runnable);

    void clear();
}
