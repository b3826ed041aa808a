/*
 * Obtains an identifier string for the device and delivers it to one OaidCallback, choosing a
 * reader by comparing the upper-cased Build.MANUFACTURER against strings returned by Bridge.call.
 * fetchOaid may read synchronously through ProviderBundleReader, OemOaidReaderB or OemOaidReaderC
 * and report the result itself. It may instead hand the callback to ProviderCursorReader on the
 * caller's thread, or defer to runInBackground, where a second manufacturer check picks a reader
 * that reports through the same callback. Two system-property checks, read by reflection through
 * getSystemProperty, also send devices to the background path. When no branch matches, the
 * callback receives null, so callers must accept a null result that may arrive on another thread.
 */
package app.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class OaidFetcher {
    /**
     * Set once in the constructor and shared with every reader; it may be null, and the report
     * sites in fetchOaid and in the shown readers check for null before calling it.
     */
    private final OaidCallback callback;

    public interface OaidCallback {
        /**
         * Receives the identifier, or null when the synchronous path found none; it may be invoked
         * from a background thread.
         */
        void onResult(String str);
    }

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    // Chooses a reader by manufacturer; the cursor reader and the background readers report through
    // the callback themselves, the others' result is reported below.
    public void fetchOaid(Context context) {
        String str;
        // Branches are tested in order and the first match wins, so a string matched in an earlier
        // condition takes precedence over a later one. Each comparison upper-cases
        // Build.MANUFACTURER, and equals is case-sensitive, so a Bridge.call result must itself be
        // upper-case to match.
        if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            runInBackground(context);
            return;
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            // The cursor reader queries on this thread and invokes the callback itself, so
            // returning here avoids a second report.
            new ProviderCursorReader(context).queryOaid(this.callback);
            return;
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            // A null from the provider reader, whether from an exception or a non-zero status,
            // falls through to the shared report below as null.
            str = new ProviderBundleReader(context).getIdFromProvider();
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            runInBackground(context);
            return;
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            str = new OemOaidReaderB(context).getId();
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            str = new OemOaidReaderC(context).getId();
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            str = new OemOaidReaderC(context).getId();
        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || isPropertyTrue() || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || isPropertySet()) {
            runInBackground(context);
            return;
        } else {
            // Unmatched manufacturers still get a callback, with null.
            str = null;
        }
        if (this.callback != null) {
            this.callback.onResult(str);
        }
    }

    private void runInBackground(final Context context) {
        // The background task runs a second manufacturer dispatch because some chosen readers
        // block, ServiceBinderReader on a queue take and ServiceComponentReader on a latch. The
        // Runnable is passed to n_2 with an empty name, and start() is called on it.
        new com.bytedance.sdk.component.wo.eh.n_2(new Runnable() {
            @Override
            public void run() {
                // Any Throwable from a reader is swallowed here, so a failure on this path can end
                // without the callback being invoked.
                try {
                    if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                        new OemOaidReaderD(context).read(OaidFetcher.this.callback);
                    } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                        new ServiceBinderReader(context).readOaid(OaidFetcher.this.callback);
                    } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                        new OemOaidReaderA(context).read(OaidFetcher.this.callback);
                    } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                        new OemOaidReaderA(context).read(OaidFetcher.this.callback);
                    } else if (!(((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase()) || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase()) || OaidFetcher.this.isPropertyTrue() || ((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase()) || OaidFetcher.this.isPropertySet())
                            && !((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                        // Reached only when no earlier manufacturer or property check matched; if
                        // neither inner comparison matches either, nothing is reported.
                        if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                            new ServiceComponentReader(context).readOaid(OaidFetcher.this.callback);
                        } else if (((String) Bridge.call(16777217, 0, 0L, "", new byte[0])).equals(OaidFetcher.this.getManufacturer().toUpperCase())) {
                            new ServiceComponentReader(context).readOaid(OaidFetcher.this.callback);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }, "").start();
    }

    private String getManufacturer() {
        return Build.MANUFACTURER.toUpperCase();
    }

    // Reads a system property through reflection.
    private String getSystemProperty(String str) {
        // A null key returns null without reflection; the callers treat null and empty alike
        // through TextUtils.isEmpty.
        if (str == null) {
            return null;
        }
        try {
            // Class and method names come from Bridge.call; the method takes two Strings, the key
            // and a third Bridge.call string, and any reflection failure, such as a missing class
            // or method, yields null.
            Class<?> cls = Class.forName((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
            return (String) cls.getMethod((String) Bridge.call(16777217, 0, 0L, "", new byte[0]), String.class, String.class).invoke(cls, str, (String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the property is non-empty and differs, ignoring case, from a Bridge.call string;
     * an unreadable or empty property gives false.
     */
    public boolean isPropertySet() {
        String systemProperty = getSystemProperty((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        if (TextUtils.isEmpty(systemProperty)) {
            return false;
        }
        if (systemProperty.equalsIgnoreCase((String) Bridge.call(16777217, 0, 0L, "", new byte[0]))) {
            return false;
        }
        return true;
    }

    /**
     * True only when the property equals, ignoring case, a Bridge.call string; a null or empty
     * property gives false.
     */
    public boolean isPropertyTrue() {
        String systemProperty = getSystemProperty((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        if (TextUtils.isEmpty(systemProperty)) {
            return false;
        }
        if (systemProperty.equalsIgnoreCase((String) Bridge.call(16777217, 0, 0L, "", new byte[0]))) {
            return true;
        }
        return false;
    }
}
