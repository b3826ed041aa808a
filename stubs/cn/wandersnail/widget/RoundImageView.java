/*
 * Stand-in for the maker's RoundImageView: an ImageView clipped to a circle (its shorter side).
 */
package cn.wandersnail.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int d = Math.min(view.getWidth(), view.getHeight());
                int l = (view.getWidth() - d) / 2;
                int t = (view.getHeight() - d) / 2;
                outline.setOval(l, t, l + d, t + d);
            }
        });
        setClipToOutline(true);
    }
}
