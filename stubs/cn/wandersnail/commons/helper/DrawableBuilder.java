/*
 * Stand-in for the maker's DrawableBuilder: a rounded GradientDrawable, or a pressed/normal state
 * list of two of them when a pressed fill colour is given. Each corner takes an (x, y) radius.
 */
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableBuilder {
    // top-left, top-right, bottom-right, bottom-left; x then y
    private final float[] radii = new float[8];
    private int normalColor;
    private Integer pressedColor;

    public DrawableBuilder setColor(int color) {
        normalColor = color;
        return this;
    }

    public DrawableBuilder setNormalFillColor(int color) {
        normalColor = color;
        return this;
    }

    public DrawableBuilder setPressedFillColor(int color) {
        pressedColor = color;
        return this;
    }

    public DrawableBuilder setCornerRadius(float radius) {
        java.util.Arrays.fill(radii, radius);
        return this;
    }

    public DrawableBuilder setCornerRadius(int radius) {
        return setCornerRadius((float) radius);
    }

    private DrawableBuilder corner(int index, float rx, float ry) {
        radii[index * 2] = rx;
        radii[index * 2 + 1] = ry;
        return this;
    }

    public DrawableBuilder setTopCornerRadius(float rx, float ry) {
        return corner(0, rx, ry).corner(1, rx, ry);
    }

    public DrawableBuilder setBottomRightCornerRadius(float rx, float ry) {
        return corner(2, rx, ry);
    }

    public DrawableBuilder setBottomLeftCornerRadius(float rx, float ry) {
        return corner(3, rx, ry);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(radii.clone());
        return d;
    }

    public Drawable build() {
        if (pressedColor == null) return shape(normalColor);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        sld.addState(new int[0], shape(normalColor));
        return sld;
    }
}
