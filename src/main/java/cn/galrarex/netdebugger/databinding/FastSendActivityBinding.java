/*
 * Declares the binding for the fast_send_activity layout. It exposes a RecyclerView, a toolbar and
 * an empty-state text view, plus a bindable FastSendViewModel. The concrete subclass implements
 * setViewModel and watches the view model's item list. The static inflate and bind helpers
 * delegate to ViewDataBinding, which creates the subclass registered for the layout. Overloads
 * without a component fall back to DataBindingUtil's default.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.fast.FastSendViewModel;

public abstract class FastSendActivityBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView noKeyText;

    /**
     * The view model most recently set through setViewModel, which may be null. The subclass reads
     * its items to drive the empty-state view.
     */
    @Bindable
    protected FastSendViewModel mViewModel;

    /**
     * The layout id tvNoKey is exposed as noKeyText. The subclass passes the views in this
     * parameter order.
     */
    protected FastSendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, Toolbar toolbar, AppCompatTextView tvNoKey) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.noKeyText = tvNoKey;
    }

    /**
     * Implementations store the view model and schedule a rebind so that observation moves to the
     * new model's item list.
     */
    public abstract void setViewModel(@Nullable FastSendViewModel viewModel);

    @Nullable
    public FastSendViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, which suits an activity's setContentView.
     */
    @Deprecated
    @NonNull
    public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, root, attachToRoot, component);
    }

    /**
     * Binds a view that was already inflated from fast_send_activity.
     */
    @NonNull
    public static FastSendActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FastSendActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (FastSendActivityBinding) bind(component, view, R.layout.fast_send_activity);
    }
}
