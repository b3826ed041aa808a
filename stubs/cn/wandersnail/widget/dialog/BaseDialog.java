/*
 * Stand-in for the maker's BaseDialog: a real android.app.Dialog around a content view, with
 * size, gravity, animation, dim and cancel settings, and dismiss observers. show() returns the
 * subclass itself (T).
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BaseDialog<T> {
    protected final Activity activity;
    protected final View view;
    private final Dialog dialog;
    private final List<DialogEventObserver> observers = new ArrayList<>();

    public BaseDialog(Activity activity, View view) {
        this(activity, view, 0);
    }

    /** styleRes 0 gives a plain untitled dialog whose window shows only the view. */
    public BaseDialog(Activity activity, View view, int styleRes) {
        this.activity = activity;
        this.view = view;
        dialog = new Dialog(activity, styleRes != 0 ? styleRes : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(d -> {
            for (DialogEventObserver o : new ArrayList<>(observers)) {
                o.onDismiss();
            }
        });
    }

    public BaseDialog(Activity activity, int layoutRes) {
        this(activity, View.inflate(activity, layoutRes, null));
    }

    public T setSize(int width, int height) {
        Window w = dialog.getWindow();
        if (w != null) w.setLayout(width, height);
        return (T) this;
    }

    /** Padding (px) between the window's edges and the view. */
    public T setPadding(int left, int top, int right, int bottom) {
        Window w = dialog.getWindow();
        if (w != null) w.getDecorView().setPadding(left, top, right, bottom);
        return (T) this;
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public T setGravity(int gravity) {
        Window w = dialog.getWindow();
        if (w != null) w.setGravity(gravity);
        return (T) this;
    }

    public T setAnimation(int styleRes) {
        Window w = dialog.getWindow();
        if (w != null) w.setWindowAnimations(styleRes);
        return (T) this;
    }

    public T setDimAmount(float amount) {
        Window w = dialog.getWindow();
        if (w != null) w.setDimAmount(amount);
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public T show() {
        if (!activity.isFinishing() && !activity.isDestroyed()) dialog.show();
        return (T) this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void registerEventObserver(DialogEventObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unregisterEventObserver(DialogEventObserver observer) {
        observers.remove(observer);
    }
}
