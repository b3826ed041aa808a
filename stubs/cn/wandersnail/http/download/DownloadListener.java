/* Stand-in for the maker's download listener: progress in percent and state changes, on the main thread. */
package cn.wandersnail.http.download;

public interface DownloadListener<T> {
    void onProgress(T info, int progress);

    void onStateChange(T info, Throwable t);
}
