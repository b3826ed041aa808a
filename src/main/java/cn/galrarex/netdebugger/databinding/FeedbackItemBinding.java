/*
 * Declares the binding for the feedback_item layout. It exposes a RecyclerView and a time text
 * view as public fields, plus one bindable Feedback item. The static inflate and bind methods pass
 * the feedback_item layout id to ViewDataBinding helpers, using the default component unless one
 * is given. They return the subclass the library makes for that layout. setItem is abstract so a
 * subclass decides how the item reaches the views; getItem only returns the stored field.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.api.entity.resp.Feedback;
import cn.galrarex.netdebugger.R;

@SuppressWarnings({"unused"})
public abstract class FeedbackItemBinding extends ViewDataBinding {

    public abstract void setItem(@Nullable Feedback Item);


    @Nullable
    public Feedback getItem() {
        return item;
    }

    // Null until setItem is called; @Bindable lets property listeners hear about changes.
    @Bindable
    protected Feedback item;

    // Left for callers to set up; the item's bound content goes to a different view in the
    // subclass, and no value is written here.
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView timeView;

    // The tvTime parameter is stored as timeView; both views are looked up by the subclass and
    // handed in once.
    protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView recyclerView, AppCompatTextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.timeView = tvTime;
    }

    @NonNull
    public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the binding class; attachToRoot true also adds the new view to
        // root.
        return ViewDataBinding.<FeedbackItemBinding>inflateInternal(inflater, R.layout.feedback_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FeedbackItemBinding>inflateInternal(inflater, R.layout.feedback_item, null, false, component);
    }

    @Deprecated
    public static FeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from feedback_item.
        return (FeedbackItemBinding) bind(component, view, R.layout.feedback_item);
    }
}
