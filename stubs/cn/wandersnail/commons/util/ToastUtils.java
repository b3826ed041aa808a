/*
 * Stand-in for the maker's ToastUtils: real Toasts on the main thread, with the application
 * context kept by AppHolder. A new toast replaces the one still showing.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.wandersnail.commons.base.AppHolder;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    static void showToast(CharSequence text, int duration) {
        Runnable r = () -> {
            Context ctx = AppHolder.getInstance().getContext();
            if (ctx == null || text == null) return;
            if (current != null) current.cancel();
            current = Toast.makeText(ctx, text, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void show(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        Context ctx = AppHolder.getInstance().getContext();
        if (ctx != null) showToast(ctx.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showInfo(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** An error stays a little longer. */
    public static void showError(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }
}
