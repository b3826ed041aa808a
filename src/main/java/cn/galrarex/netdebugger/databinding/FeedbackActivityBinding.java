/*
 * Declares the binding for the feedback_activity layout: one bindable XieNetFeedbackViewModel and
 * a public toolbar reference, with the remaining views left to a concrete subclass. The static
 * inflate and bind methods route through ViewDataBinding helpers using the feedback_activity
 * layout id. They take the default component unless one is given. setViewModel is abstract so the
 * subclass can record the change and schedule a rebind; getViewModel just returns the stored
 * field.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.feedback.XieNetFeedbackViewModel;

@SuppressWarnings({"unused"})
public abstract class FeedbackActivityBinding extends ViewDataBinding {

    public abstract void setViewModel(@Nullable XieNetFeedbackViewModel ViewModel);


    @Nullable
    public XieNetFeedbackViewModel getViewModel() {
        return viewModel;
    }

    // Holds the last value passed to setViewModel; it is null until one is set.
    @Bindable
    protected XieNetFeedbackViewModel viewModel;

    // Set once by the constructor from the view the subclass looked up by id.
    @NonNull
    public final Toolbar toolbar;

    // The local field count is the number of observable values the subclass watches; the toolbar
    // is supplied by the subclass after its view mapping.
    protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is also added to root; the layout id selects
        // the binding class.
        return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
    }

    @Deprecated
    public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from feedback_activity.
        return (FeedbackActivityBinding) bind(component, view, R.layout.feedback_activity);
    }
}
