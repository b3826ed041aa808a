/*
 * Part of the widget stand-in: clips a view (and so its background) to a rounded rectangle.
 */
package cn.wandersnail.widget.textview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

final class RoundOutline extends ViewOutlineProvider {
    static void apply(View view, float radiusDp) {
        view.setOutlineProvider(new RoundOutline(radiusDp * view.getResources().getDisplayMetrics().density));
        view.setClipToOutline(true);
    }

    private final float radius;

    private RoundOutline(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
