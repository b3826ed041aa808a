/*
 * Stand-in for the maker's HTTP request builder, on OkHttp: the members the app calls. Requests run
 * on OkHttp's threads; callbacks and download events arrive on the Android main thread.
 */
package cn.wandersnail.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callback.ErrorCallback;
import cn.wandersnail.http.callback.RequestCallback;
import cn.wandersnail.http.download.DownloadInfo;
import cn.wandersnail.http.download.DownloadWorker;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class HttpRequestBuilder<T> {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final String method;
    private RequestOptions options = new RequestOptions();
    private String url;
    private Converter<ResponseBody, T> converter;
    private Map<String, ?> params;
    private String body;

    HttpRequestBuilder(String method) {
        this.method = method;
    }

    public static HttpRequestBuilder<Object> get() {
        return new HttpRequestBuilder<>("GET");
    }

    public static HttpRequestBuilder<Object> post() {
        return new HttpRequestBuilder<>("POST");
    }

    public static HttpRequestBuilder<Object> delete() {
        return new HttpRequestBuilder<>("DELETE");
    }

    public static HttpRequestBuilder<Object> create() {
        return get();
    }

    public static HttpRequestBuilder<Object> newRequest() {
        return get();
    }

    public static <R> HttpRequestBuilder<R> forType(Class<R> cls) {
        return new HttpRequestBuilder<>("GET");
    }

    public static Downloader downloader() {
        return new Downloader();
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public HttpRequestBuilder<T> options(RequestOptions options) {
        this.options = options;
        return this;
    }

    public HttpRequestBuilder<T> configuration(RequestOptions options) {
        return options(options);
    }

    public HttpRequestBuilder<T> url(String url) {
        this.url = url;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> HttpRequestBuilder<R> converter(Converter<ResponseBody, R> converter) {
        HttpRequestBuilder<R> builder = (HttpRequestBuilder<R>) this;
        builder.converter = converter;
        return builder;
    }

    /** GET sends the params in the query string, other methods as a form body. */
    public HttpRequestBuilder<T> params(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    /** A JSON (or, for encrypted requests, cipher text) request body. */
    public HttpRequestBuilder<T> body(String body) {
        this.body = body;
        return this;
    }

    public void execute(RequestCallback<T> callback) {
        enqueue(callback);
    }

    public void execute(ErrorCallback<T> callback) {
        enqueue(callback);
    }

    /** Like the RequestCallback form, with the error body converted as the success body is. */
    public void enqueue(ErrorCallback<T> callback) {
        enqueue(new RequestCallback<T>() {
            @Override
            public void onResponse(Response<ResponseBody> response, T successBody, ResponseBody errorBody) {
                T errData = null;
                if (errorBody != null) {
                    try {
                        errData = convert(errorBody.bytes(), errorBody.contentType());
                    } catch (IOException ignored) {
                    }
                }
                callback.onResponse(response, successBody, errData);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public void enqueue(RequestCallback<T> callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            runOnMain(() -> callback.onError(e));
            return;
        }
        OkHttpClient client = options.getTimeout() > 0
                ? CLIENT.newBuilder().callTimeout(options.getTimeout(), TimeUnit.SECONDS).build() : CLIENT;
        call(client, request, callback, options.getRetryCount());
    }

    private void call(OkHttpClient client, Request request, RequestCallback<T> callback, int retries) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retries > 0 && !call.isCanceled()) {
                    call(client, request, callback, retries - 1);
                } else {
                    runOnMain(() -> callback.onError(e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                byte[] bytes;
                MediaType type;
                try (ResponseBody rawBody = raw.body()) {
                    bytes = rawBody == null ? new byte[0] : rawBody.bytes();
                    type = rawBody == null ? null : rawBody.contentType();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                T data = raw.isSuccessful() ? convert(bytes, type) : null;
                ResponseBody errData = raw.isSuccessful() ? null : ResponseBody.create(bytes, type);
                Response<ResponseBody> response = raw.isSuccessful()
                        ? Response.success(ResponseBody.create(bytes, type), raw)
                        : Response.error(ResponseBody.create(bytes, type), raw);
                runOnMain(() -> callback.onResponse(response, data, errData));
            }
        });
    }

    /** A body the converter can't read gives null, which callers report as a conversion error. */
    private T convert(byte[] bytes, MediaType type) {
        if (converter == null) {
            return null;
        }
        try {
            return converter.convert(ResponseBody.create(bytes, type));
        } catch (Exception e) {
            return null;
        }
    }

    private Request buildRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        RequestBody requestBody = null;
        if ("GET".equals(method)) {
            if (params != null) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                httpUrl = urlBuilder.build();
            }
        } else if (body != null) {
            requestBody = RequestBody.create(body, JSON);
        } else if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            requestBody = form.build();
        } else if ("POST".equals(method)) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).method(method, requestBody);
        if (options.getHeaders() != null) {
            for (Map.Entry<String, String> e : options.getHeaders().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    public static class Downloader {
        public DownloadWorker<DownloadInfo> download(String url, String savePath) {
            return new DownloadWorker<>(new DownloadInfo(url, savePath));
        }
    }
}
