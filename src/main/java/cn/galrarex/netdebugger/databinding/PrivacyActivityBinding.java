/*
 * Exposes the toolbar and frame container of the privacy_activity layout as typed fields built
 * through the data-binding runtime. Every static bind and inflate overload funnels into either the
 * base bind call or inflateInternal with R.layout.privacy_activity. When no component is passed,
 * each overload fills in DataBindingUtil's default component. The constructor is protected, so
 * callers get instances from these factories while a subclass supplies the views.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;

public abstract class PrivacyActivityBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The root view, component and local field count go straight to ViewDataBinding; container and
     * toolbar are stored in final fields, so they stay fixed for the binding's lifetime.
     */
    protected PrivacyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     FrameLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static PrivacyActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrivacyActivityBinding bind(@NonNull View view,
                                              @Nullable Object component) {
        // The base bind resolves the view against this layout id and returns a plain
        // ViewDataBinding, which the cast narrows to this layout's type.
        return (PrivacyActivityBinding) bind(component, view, R.layout.privacy_activity);
    }

    @Deprecated
    @NonNull
    public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // inflateInternal inflates this layout under root, attaches it only when attachToRoot is
        // true, and binds the resulting tree.
        return (PrivacyActivityBinding) inflateInternal(inflater, R.layout.privacy_activity, root, attachToRoot, component);
    }

    @NonNull
    public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // Passing a null parent and false yields a detached view, bound with the given component.
        return (PrivacyActivityBinding) inflateInternal(inflater, R.layout.privacy_activity, null, false, component);
    }
}
