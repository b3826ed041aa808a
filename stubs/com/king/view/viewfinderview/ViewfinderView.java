/*
 * Stand-in for zxing-lite's scan frame view (com.github.jenly1314:viewfinderview, not on Maven Central): the
 * scanner screen's layout and binding hold one, and nothing calls its members; it draws nothing.
 */
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
