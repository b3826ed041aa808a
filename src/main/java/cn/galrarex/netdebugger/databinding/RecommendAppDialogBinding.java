/*
 * Typed holder for the views of recommend_app_dialog: a title, a RecyclerView, two text views and
 * two plain View fields. Static factories either bind an existing view or inflate the layout
 * through the data-binding runtime. When the caller does not give a component, the factories use
 * DataBindingUtil's default one. The class declares no bindable variables, and the views arrive
 * from a subclass through the protected constructor.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;

public abstract class RecommendAppDialogBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View space;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View verticalDivider;

    /**
     * Fields are final and assigned once here, so the views a binding exposes never change after
     * construction.
     */
    protected RecommendAppDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        RecyclerView recyclerView, View space, TextView tvCancel,
                                        TextView tvExit, AppCompatTextView tvTitle, View verticalDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.space = space;
        this.tvCancel = tvCancel;
        this.tvExit = tvExit;
        this.tvTitle = tvTitle;
        this.verticalDivider = verticalDivider;
    }

    /**
     * Delegates to the component-taking overload with the default component.
     */
    public static RecommendAppDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecommendAppDialogBinding bind(@NonNull View view,
                                                 @Nullable Object component) {
        // Binding goes through the base class by layout id, and the returned ViewDataBinding is
        // cast to this type.
        return (RecommendAppDialogBinding) bind(component, view, R.layout.recommend_app_dialog);
    }

    @Deprecated
    @NonNull
    public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        // Inflates recommend_app_dialog into root, attaching it only if attachToRoot is true, then
        // binds the tree.
        return (RecommendAppDialogBinding) inflateInternal(inflater, R.layout.recommend_app_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // No parent is given, so the result is a detached view bound with the supplied component.
        return (RecommendAppDialogBinding) inflateInternal(inflater, R.layout.recommend_app_dialog, null, false, component);
    }
}
