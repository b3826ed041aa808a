/*
 * Reads the identifier synchronously by invoking a call method on a content provider at a
 * Bridge.call URI and taking values from the returned Bundle. It returns null on any exception or
 * when the status value is not zero.
 */
package app.oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

public class ProviderBundleReader {
    private final Context context;

    public ProviderBundleReader(Context context2) {
        this.context = context2;
    }

    public String getIdFromProvider() {
        Uri parse = Uri.parse((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // acquireContentProviderClient returns null when no provider matches the URI; the
            // NullPointerException on the next line is caught below and yields null.
            ContentProviderClient acquireContentProviderClient = this.context.getContentResolver().acquireContentProviderClient(parse);
            BaseBundle callProvider = acquireContentProviderClient.call((String) Bridge.call(16777217, 0, 0L, "", new byte[0]), null, null);
            // ContentProviderClient.close() exists from API 24; older releases free the client
            // with release().
            if (sdkInt >= 24) {
                acquireContentProviderClient.close();
            } else {
                acquireContentProviderClient.release();
            }
            // A missing status key reads as the default -1, so only an explicit 0 counts as
            // success; for example, status 1 returns null.
            if (callProvider.getInt((String) Bridge.call(16777217, 0, 0L, "", new byte[0]), -1) != 0) {
                callProvider.getString((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
                return null;
            }
            return callProvider.getString((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        } catch (Exception e) {
            return null;
        }
    }
}
