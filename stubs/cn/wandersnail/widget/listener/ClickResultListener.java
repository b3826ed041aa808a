/*
 * Stand-in for the maker's ClickResultListener: told whether a click was taken or dropped.
 */
package cn.wandersnail.widget.listener;

import android.view.View;

public interface ClickResultListener {
    void onAccept(View view);

    void onReject(View view);
}
