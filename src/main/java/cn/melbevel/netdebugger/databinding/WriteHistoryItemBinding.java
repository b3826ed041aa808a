/*
 * Describes one history row of the write dialog: an image view exposed as a field, and a bindable
 * item of the dialog's Item type that the subclass turns into view content. Callers get an
 * instance through bind or inflate and then call setItem. getItem returns whatever was last set,
 * which is null before the first call. All static entry points end in the base class with the
 * write_history_item layout id and a cast to this type.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.comm.WriteDialog;

public abstract class WriteHistoryItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;
    @Bindable
    protected WriteDialog.Item item;
    protected WriteHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public static WriteHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract so that the implementation can mark the item dirty and request a rebind along with
     * storing it.
     */
    public abstract void setItem(@Nullable WriteDialog.Item item);

    @Nullable
    public WriteDialog.Item getItem() {
        return item;
    }

    @Deprecated
    public static WriteHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (WriteHistoryItemBinding)bind(component, view, R.layout.write_history_item);
    }

    @NonNull
    @Deprecated
    public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WriteHistoryItemBinding)inflateInternal(inflater, R.layout.write_history_item, root, attachToRoot, component);
    }

    @NonNull
    public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false mean the row view comes back unattached.
        return (WriteHistoryItemBinding)inflateInternal(inflater, R.layout.write_history_item, null, false, component);
    }
}
