/* Stand-in for the maker's download task: source URL, target file and bytes written so far. */
package cn.wandersnail.http.download;

import cn.wandersnail.http.TaskInfo;

public class DownloadInfo extends TaskInfo {
    final String url;
    final String savePath;
    volatile long downloadedSize;
    volatile long contentLength = -1;

    public DownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    void setState(State state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getContentLength() {
        return contentLength;
    }
}
