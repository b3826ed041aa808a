/*
 * Stand-in for the maker's DefaultAlertDialog: an alert built on BaseDialog with a title, a
 * message, an optional sub-message or custom content view, and negative/positive buttons that run
 * their listener and then close the dialog.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultAlertDialog extends BaseDialog<DefaultAlertDialog> {
    private final TextView tvTitle;
    protected final TextView tvMessage;
    private final TextView tvSubMessage;
    private final FrameLayout contentLayout;
    private final TextView negativeView;
    private final TextView positiveView;

    public DefaultAlertDialog(Activity activity) {
        super(activity, new LinearLayout(activity));
        LinearLayout root = (LinearLayout) view;
        root.setOrientation(LinearLayout.VERTICAL);
        int p = dp(20);
        root.setPadding(p, p, p, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        tvTitle = text(18, Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, dp(12));
        tvMessage = text(15, 0xFF333333);
        tvSubMessage = text(13, Color.GRAY);
        tvSubMessage.setPadding(0, dp(8), 0, 0);
        contentLayout = new FrameLayout(activity);
        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(tvSubMessage);
        root.addView(contentLayout);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        negativeView = button(buttons, 0xFF666666);
        positiveView = button(buttons, 0xFF1E88E5);
        root.addView(buttons);
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        tvSubMessage.setVisibility(View.GONE);
        setSize((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float v) {
        return Math.round(v * activity.getResources().getDisplayMetrics().density);
    }

    private TextView text(float sp, int color) {
        TextView tv = new TextView(activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private TextView button(LinearLayout parent, int color) {
        TextView tv = text(15, color);
        tv.setPadding(dp(16), dp(10), dp(16), dp(10));
        tv.setVisibility(View.GONE);
        parent.addView(tv);
        return tv;
    }

    private static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public DefaultAlertDialog setTitle(String title) {
        setText(tvTitle, title);
        return this;
    }

    public DefaultAlertDialog setTitle(int resId) {
        return setTitle(activity.getString(resId));
    }

    public DefaultAlertDialog setMessage(String message) {
        setText(tvMessage, message);
        return this;
    }

    public DefaultAlertDialog setSubMessage(String message) {
        setText(tvSubMessage, message);
        return this;
    }

    /** Shows the view in place of the message. */
    public DefaultAlertDialog setContentView(View content) {
        contentLayout.removeAllViews();
        contentLayout.addView(content);
        tvMessage.setVisibility(View.GONE);
        return this;
    }

    /** Padding (px) of the dialog's content around the title, message and buttons. */
    public DefaultAlertDialog setContentPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return this;
    }

    private void setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        setText(button, text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    public DefaultAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveView, text, listener);
        return this;
    }

    public DefaultAlertDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(activity.getString(resId), listener);
    }

    public DefaultAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeView, text, listener);
        return this;
    }
}
