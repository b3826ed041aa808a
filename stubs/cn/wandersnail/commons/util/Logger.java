/*
 * Stand-in for the maker's Logger: android.util.Log behind a bit mask of levels that is 0 (silent)
 * until setLogLevel turns levels on (the app passes 62 when logging is enabled).
 */
package cn.wandersnail.commons.util;

import android.util.Log;

public final class Logger {
    private static final int DEBUG = 2;
    private static final int INFO = 4;
    private static final int WARN = 8;
    private static final int ERROR = 16;
    private static final int PLAIN = 32;
    private static volatile int level = 0;

    private Logger() {
    }

    public static void setLogLevel(int mask) {
        level = mask;
    }

    private static boolean on(int flag) {
        return (level & flag) != 0;
    }

    public static void d(String tag, String msg) {
        if (on(DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (on(INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (on(WARN)) Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (on(ERROR)) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (on(ERROR)) Log.e(tag, String.valueOf(msg), t);
    }

    /** A failure: logged at error level. */
    public static void f(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (on(PLAIN)) Log.i(tag, String.valueOf(msg));
    }
}
