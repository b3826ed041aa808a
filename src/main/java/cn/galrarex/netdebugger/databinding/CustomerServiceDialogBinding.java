/*
 * Declares the binding for the customer_service_dialog layout. It holds six views: a title, a tip,
 * an email label, the email text, and two round buttons for copy and feedback. The layout declares
 * no bindable variables, so callers use the fields only to reach the views, for example to set
 * text or click listeners. Inflation and binding go through ViewDataBinding, which creates the
 * concrete class registered for the layout id.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;

public abstract class CustomerServiceDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView labelEmail;

    @NonNull
    public final AppCompatTextView tipView;

    @NonNull
    public final RoundTextView copyButton;

    @NonNull
    public final AppCompatTextView emailText;

    @NonNull
    public final RoundTextView feedbackButton;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Views arrive in a fixed order that the concrete subclass must match. tip becomes tipView,
     * tvCopy becomes copyButton and tvFeedback becomes feedbackButton.
     */
    protected CustomerServiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView labelEmail, AppCompatTextView tip, RoundTextView tvCopy,
            AppCompatTextView tvEmail, RoundTextView tvFeedback, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelEmail = labelEmail;
        this.tipView = tip;
        this.copyButton = tvCopy;
        this.emailText = tvEmail;
        this.feedbackButton = tvFeedback;
        this.titleText = tvTitle;
    }

    /**
     * Overloads without a component parameter use DataBindingUtil's default component.
     */
    @NonNull
    public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller decides where to put the root,
     * for example as a dialog's content.
     */
    @Deprecated
    @NonNull
    public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<CustomerServiceDialogBinding>inflateInternal(inflater, R.layout.customer_service_dialog, null, false, component);
    }

    @Deprecated
    @NonNull
    public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CustomerServiceDialogBinding>inflateInternal(inflater, R.layout.customer_service_dialog, root, attachToRoot, component);
    }

    /**
     * Attaches to an existing view inflated from customer_service_dialog rather than inflating a
     * new one.
     */
    @NonNull
    public static CustomerServiceDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomerServiceDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (CustomerServiceDialogBinding) bind(component, view, R.layout.customer_service_dialog);
    }
}
