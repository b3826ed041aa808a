/* Stand-in for the request callback under the name the app imports (cn.wandersnail.http.callback.RequestCallback). */
package callback;

import cn.wandersnail.http.callback.RequestCallback;

public interface ErrorCallback<T> extends RequestCallback<T> {
}
