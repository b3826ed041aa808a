/* Stand-in for the maker's conversion failure of a response body. */
package cn.wandersnail.http.exception;

public class ConvertException extends RuntimeException {
    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
