/*
 * Gives typed access to the recycler view and the title, OK and cancel text views of the
 * write_dialog layout, plus static bind and inflate entry points. The plain overloads pass
 * DataBindingUtil's default component to deprecated counterparts. Those hand the write_dialog
 * layout id to the base class and cast what comes back, so one path serves every way of creating
 * the binding.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;

public abstract class WriteDialogBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvOk;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Parameters are in alphabetical order, not screen order, and the subclass's casts from its
     * id-ordered slots depend on this exact order.
     */
    protected WriteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, AppCompatTextView tvCancel, AppCompatTextView tvOk,
            AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    public static WriteDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given it also supplies layout parameters for the inflated view, while
        // attachToRoot decides whether the view is added to it now.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WriteDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if the view came from write_dialog, because that layout id is
        // what the base bind is asked to match.
        return (WriteDialogBinding)bind(component, view, R.layout.write_dialog);
    }

    @NonNull
    @Deprecated
    public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WriteDialogBinding)inflateInternal(inflater, R.layout.write_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving placement of the dialog's root
        // view to the caller.
        return (WriteDialogBinding)inflateInternal(inflater, R.layout.write_dialog, null, false, component);
    }
}
