/*
 * Declares the binding for the fast_send_item layout, with a single bindable FastSend item that a
 * concrete subclass turns into view updates. Every static inflate and bind method funnels into
 * ViewDataBinding helpers with the layout id. They use the default component unless one is passed,
 * and return whatever subclass the library creates for that layout. setItem is abstract so the
 * subclass can mark its state dirty and schedule a rebind; getItem only reads the field.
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

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.FastSend;

@SuppressWarnings({"unused"})
public abstract class FastSendItemBinding extends ViewDataBinding {

    public abstract void setItem(@Nullable FastSend Item);


    @Nullable
    public FastSend getItem() {
        return item;
    }

    // Written by the subclass's setItem; @Bindable lets property listeners be told when it
    // changes. It is null until an item is set.
    @Bindable
    protected FastSend item;

    // The local field count tells the base class how many observable values the subclass will
    // watch for change callbacks.
    protected FastSendItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FastSendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id lets the library choose the binding class for fast_send_item; with
        // attachToRoot true, the new view is also added to root.
        return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, null, false, component);
    }

    @Deprecated
    public static FastSendItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from fast_send_item, since the library picks the
        // binding class by that layout id.
        return (FastSendItemBinding) bind(component, view, R.layout.fast_send_item);
    }
}
