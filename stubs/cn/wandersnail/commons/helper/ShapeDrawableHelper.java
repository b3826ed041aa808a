/*
 * Stand-in for the maker's ShapeDrawableHelper: a filled GradientDrawable with the same (x, y)
 * radius on every corner.
 */
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeDrawableHelper {
    private int fillColor;
    private float rx;
    private float ry;

    public ShapeDrawableHelper setFillColor(int color) {
        fillColor = color;
        return this;
    }

    public ShapeDrawableHelper setCornerRadii(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
        return this;
    }

    public Drawable build() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        d.setCornerRadii(new float[]{rx, ry, rx, ry, rx, ry, rx, ry});
        return d;
    }
}
