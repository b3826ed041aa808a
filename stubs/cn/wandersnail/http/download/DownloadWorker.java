/*
 * Stand-in for the maker's download worker: streams a GET response into the target file, reporting
 * progress and the end state (COMPLETED, ERROR or CANCEL) on the main thread.
 */
package cn.wandersnail.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.wandersnail.http.TaskInfo;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadWorker<T extends DownloadInfo> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final T info;
    private DownloadListener<T> listener;
    private volatile Call call;
    private volatile boolean canceled;

    public DownloadWorker(T info) {
        this.info = info;
    }

    public DownloadWorker<T> setListener(DownloadListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public DownloadWorker<T> start() {
        info.setState(TaskInfo.State.ONGOING);
        call = CLIENT.newCall(new Request.Builder().url(info.url).build());
        new Thread(this::run, "download").start();
        return this;
    }

    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void run() {
        File file = new File(info.savePath);
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("http status = " + response.code());
            }
            info.contentLength = body.contentLength();
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    if (canceled) {
                        break;
                    }
                    out.write(buf, 0, len);
                    info.downloadedSize += len;
                    int progress = info.contentLength > 0 ? (int) (info.downloadedSize * 100 / info.contentLength) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(() -> listener.onProgress(info, progress));
                    }
                }
            }
            finish(canceled ? TaskInfo.State.CANCEL : TaskInfo.State.COMPLETED, null);
        } catch (IOException e) {
            finish(canceled ? TaskInfo.State.CANCEL : TaskInfo.State.ERROR, e);
        }
    }

    private void finish(TaskInfo.State state, Throwable t) {
        info.setState(state);
        post(() -> listener.onStateChange(info, t));
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
