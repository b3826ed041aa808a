/*
 * New in the stand-in (the code's own alias has no readable name): gives a view a touch feedback
 * background in a colour, as a ripple or as a plain pressed-state colour.
 */
package cn.wandersnail.commons.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * ripple: a RippleDrawable over the view's current background; otherwise the colour shows
     * while pressed. borderless: the ripple may spread past the view's bounds.
     */
    public static void setPressedBackground(View view, int color, boolean ripple, boolean borderless) {
        Drawable content = view.getBackground();
        if (ripple) {
            Drawable mask = borderless ? null : new ColorDrawable(Color.WHITE);
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(color), content, mask));
        } else {
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
            sld.addState(new int[0], content != null ? content : new ColorDrawable(Color.TRANSPARENT));
            view.setBackground(sld);
        }
    }
}
