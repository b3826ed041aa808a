/*
 * Stand-in for the maker's ToastUtil: the short form of ToastUtils.
 */
package cn.wandersnail.commons.util;

import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        ToastUtils.showToast(text, Toast.LENGTH_SHORT);
    }
}
