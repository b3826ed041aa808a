/*
 * Abstract data binding for reply_feedback_item, exposing the tvTime text view and one bindable
 * ReplyFeedback. The setter is abstract, so a subclass decides how item reaches the views, while
 * getItem only returns the stored field. Static bind and inflate overloads go through the
 * data-binding runtime with this layout id. When the caller passes no component, they substitute
 * DataBindingUtil's default one.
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

import cn.wandersnail.internal.api.entity.resp.ReplyFeedback;
import cn.galrarex.netdebugger.R;

public abstract class ReplyFeedbackItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvTime;

    /**
     * The field is protected so a subclass setter can assign it; getItem reads it back.
     */
    @Bindable
    protected ReplyFeedback item;

    /**
     * The protected constructor receives tvTime from the subclass and passes the rest to
     * ViewDataBinding.
     */
    protected ReplyFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppCompatTextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
    }

    public static ReplyFeedbackItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Callers set the item through this method rather than the field, so an implementation can
     * mark the binding dirty and schedule view updates.
     */
    public abstract void setItem(@Nullable ReplyFeedback item);

    @Nullable
    public ReplyFeedback getItem() {
        // Null until setItem is called with a non-null value.
        return item;
    }

    @Deprecated
    public static ReplyFeedbackItemBinding bind(@NonNull View view,
                                                @Nullable Object component) {
        // Binds an existing view by layout id and narrows the result to this type.
        return (ReplyFeedbackItemBinding) bind(component, view, R.layout.reply_feedback_item);
    }

    @Deprecated
    @NonNull
    public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
        // attachToRoot decides whether the new tree is added to root before binding.
        return (ReplyFeedbackItemBinding) inflateInternal(inflater, R.layout.reply_feedback_item, root, attachToRoot, component);
    }

    @NonNull
    public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // A null parent yields a detached, bound view.
        return (ReplyFeedbackItemBinding) inflateInternal(inflater, R.layout.reply_feedback_item, null, false, component);
    }
}
