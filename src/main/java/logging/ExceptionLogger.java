/*
 * Appends the exception message to the caller's builder, then logs all its content as an error.
 */
package logging;

import com.tencent.mm.opensdk.utils.Log;

public final class ExceptionLogger {


    public static void logException(Exception exception,StringBuilder builder,String tag) {
        builder.append(exception.getMessage());
        Log.e( tag, builder.toString() );
    }
}
