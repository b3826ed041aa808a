/*
 * Exposes the progress bar, toolbar and web view of the web_view_activity layout as typed final
 * fields, and offers static ways to obtain an instance. Every bind and inflate overload ends in
 * one of the deprecated variants that take an explicit component. Those variants pass the
 * web_view_activity layout id to the base-class bind or inflateInternal and cast the result to
 * this type. The non-deprecated overloads only add DataBindingUtil's default component.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;

public abstract class WebViewActivityBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    /**
     * Views arrive already looked up by the concrete subclass, and each final field is assigned
     * exactly once here.
     */
    protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebViewActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind receives the expected layout id, so the cast depends on the view having
        // been inflated from web_view_activity.
        return (WebViewActivityBinding)bind(component, view, R.layout.web_view_activity);
    }

    @NonNull
    @Deprecated
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WebViewActivityBinding)inflateInternal(inflater, R.layout.web_view_activity, root, attachToRoot, component);
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is detached and the caller
        // must add it to a hierarchy.
        return (WebViewActivityBinding)inflateInternal(inflater, R.layout.web_view_activity, null, false, component);
    }
}
