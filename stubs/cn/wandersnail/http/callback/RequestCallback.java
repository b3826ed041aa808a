/*
 * Stand-in for the maker's request callback: the response with its body converted (successful status)
 * or its raw error body (other statuses), or the failure.
 */
package cn.wandersnail.http.callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface RequestCallback<T> {
    void onResponse(Response<ResponseBody> response, T successBody, ResponseBody errorBody);

    void onError(Throwable t);
}
