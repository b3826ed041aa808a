/*
 * Describes one editable row of the write dialog: a ClearEditText for the value, an image view for
 * its check box, and two bindable variables. One variable is the row's item; the other is a
 * Boolean that decides whether the check box shows. Callers inflate or bind through the static
 * methods, which all end in the base class with the write_item layout id, and then set both
 * variables through the abstract setters. The getters return only the last stored values, which
 * are null until set.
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

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.comm.WriteDialog;

public abstract class WriteItemBinding extends ViewDataBinding {

    @NonNull
    public final ClearEditText etValue;
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * Boxed, so it may be null; the subclass decides how null is shown.
     */
    @Bindable
    protected Boolean chkVisible;
    /**
     * Holds the row's item, whose data and checked state the subclass reads when it rebinds.
     */
    @Bindable
    protected WriteDialog.Item item;
    protected WriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ClearEditText etValue, AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etValue = etValue;
        this.imageView = imageView;
    }

    public static WriteItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Declared on this type so callers holding the base binding can set the variable; the subclass
     * adds the dirty tracking and rebind request.
     */
    public abstract void setChkVisible(@Nullable Boolean chkVisible);

    public abstract void setItem(@Nullable WriteDialog.Item item);

    @Nullable
    public Boolean getChkVisible() {
        return chkVisible;
    }

    @Nullable
    public WriteDialog.Item getItem() {
        return item;
    }

    @Deprecated
    public static WriteItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from write_item, the layout id handed
        // to the base bind.
        return (WriteItemBinding)bind(component, view, R.layout.write_item);
    }

    @NonNull
    @Deprecated
    public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WriteItemBinding)inflateInternal(inflater, R.layout.write_item, root, attachToRoot, component);
    }

    @NonNull
    public static WriteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false return the row detached, so the caller attaches it.
        return (WriteItemBinding)inflateInternal(inflater, R.layout.write_item, null, false, component);
    }
}
