/*
 * Stand-in for the maker's other request callback: the response with its body converted (successful status)
 * or its error body converted (other statuses), or the failure.
 */
package callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface ErrorCallback<T> {
    void onResponse(Response<ResponseBody> response, T successBody, T errorBody);

    void onError(Throwable t);
}
