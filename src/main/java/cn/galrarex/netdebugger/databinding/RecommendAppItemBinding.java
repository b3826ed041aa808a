/*
 * Binding base for recommend_app_item that exposes the icon view and holds one bindable
 * RecommendApp. setApp is left to the subclass, which stores the value in app and schedules the
 * text refresh, while getApp just reads that field. The bind and inflate overloads route through
 * the data-binding runtime with this layout id. Unless the caller supplies a component, they use
 * DataBindingUtil's default one.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.RecommendApp;
import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;

public abstract class RecommendAppItemBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView icon;

    @Bindable
    protected RecommendApp app;

    protected RecommendAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RoundImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    public static RecommendAppItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations must write app and mark the binding dirty so the next executeBindings picks
     * the value up.
     */
    public abstract void setApp(@Nullable RecommendApp app);

    @Nullable
    public RecommendApp getApp() {
        // Returns the last value given to setApp, or null before any call.
        return app;
    }

    @Deprecated
    public static RecommendAppItemBinding bind(@NonNull View view,
                                               @Nullable Object component) {
        // Casts the base binding lookup for this layout id to the item type.
        return (RecommendAppItemBinding) bind(component, view, R.layout.recommend_app_item);
    }

    @Deprecated
    @NonNull
    public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable Object component) {
        // Inflates the item under root and attaches it only when attachToRoot is true.
        return (RecommendAppItemBinding) inflateInternal(inflater, R.layout.recommend_app_item, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates without a parent, returning a detached, bound item view.
        return (RecommendAppItemBinding) inflateInternal(inflater, R.layout.recommend_app_item, null, false, component);
    }
}
