/*
 * Stand-in for the maker's SwitchButton: a CompoundButton drawn as a switch, a rounded track in
 * backColor and a round thumb in thumbColor (both state lists), sliding when the state changes.
 */
package cn.wandersnail.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ColorStateList backColor;
    private ColorStateList thumbColor = getDefaultThumbColor();
    private float progress; // 0 = off, 1 = on
    private ValueAnimator animator;
    private boolean immediate;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        setClickable(true);
        int[][] states = {{android.R.attr.state_checked}, {}};
        backColor = new ColorStateList(states, new int[]{0xFF1E88E5, Color.LTGRAY});
        progress = isChecked() ? 1 : 0;
    }

    /** White, greyed when disabled. */
    public static ColorStateList getDefaultThumbColor() {
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        return new ColorStateList(states, new int[]{0xFFEEEEEE, Color.WHITE});
    }

    public ColorStateList getBackColor() {
        return backColor;
    }

    public void setBackColor(ColorStateList color) {
        backColor = color;
        invalidate();
    }

    public ColorStateList getThumbColor() {
        return thumbColor;
    }

    public void setThumbColor(ColorStateList color) {
        thumbColor = color;
        invalidate();
    }

    /** Sets the state without the slide animation. */
    public void setCheckedImmediately(boolean checked) {
        immediate = true;
        setChecked(checked);
        immediate = false;
        if (animator != null) animator.cancel();
        progress = checked ? 1 : 0;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed || immediate || paint == null) return;
        if (animator != null) animator.cancel();
        if (!isAttachedToWindow()) {
            progress = checked ? 1 : 0;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, checked ? 1 : 0).setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * dp) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (28 * dp) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] state = getDrawableState();
        float l = getPaddingLeft(), t = getPaddingTop();
        float w = getWidth() - l - getPaddingRight(), h = getHeight() - t - getPaddingBottom();
        float r = h / 2;
        rect.set(l, t, l + w, t + h);
        paint.setColor(backColor.getColorForState(state, backColor.getDefaultColor()));
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = h * 0.1f;
        float cx = l + r + (w - 2 * r) * progress;
        paint.setColor(thumbColor.getColorForState(state, thumbColor.getDefaultColor()));
        canvas.drawCircle(cx, t + r, r - inset, paint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
