/*
 * Stand-in for the maker's UiUtils: dp/px conversion and screen size from the display metrics.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.wandersnail.commons.base.AppHolder;

public final class UiUtils {
    private UiUtils() {
    }

    private static DisplayMetrics metrics() {
        Context ctx = AppHolder.getInstance().getContext();
        return (ctx != null ? ctx.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static float dp2pxF(float dp) {
        return dp * metrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dp2pxF(dp));
    }

    public static float dpToPxF(float dp) {
        return dp2pxF(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** Width of the area the app may draw in, in px. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Width of the display, in px. */
    public static int getDisplayScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayScreenHeight() {
        return metrics().heightPixels;
    }

    public static float px2dpF(float px) {
        return px / metrics().density;
    }

    public static float px2dpF(int px) {
        return px2dpF((float) px);
    }

    /** The whole display, system bars included: {width, height} in px. */
    public static int[] getRealScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getRealSize(p);
        return new int[]{p.x, p.y};
    }
}
