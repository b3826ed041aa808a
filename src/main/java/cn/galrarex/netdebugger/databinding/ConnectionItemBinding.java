/*
 * Declares the binding for the connection_item layout. It exposes the layout's five named views as
 * final fields, plus two bindable variables: a connection and a position. Concrete subclasses
 * implement the setters and copy the connection's data into the views. The static inflate and bind
 * methods all hand off to the ViewDataBinding helpers, which create the concrete binding
 * registered for R.layout.connection_item. Overloads without a component use the default one from
 * DataBindingUtil.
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

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection;

public abstract class ConnectionItemBinding extends ViewDataBinding {

    @NonNull
    public final View indicator;

    @NonNull
    public final AppCompatTextView hostText;

    @NonNull
    public final AppCompatTextView hostValueText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView typeText;

    /**
     * Current connection shown by the row. The concrete setter stores it here, the rebind reads
     * it, and it may be null.
     */
    @Bindable
    protected XieNetConnection mConnection;

    @Bindable
    protected Integer mPosition;

    /**
     * The constructor arguments are named after layout ids while the fields use clearer names
     * (tvHost1 becomes hostText, tvHostValue1 becomes hostValueText). A subclass must pass the
     * views in exactly this order.
     */
    protected ConnectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View indicator, AppCompatTextView tvHost1, AppCompatTextView tvHostValue1,
            AppCompatTextView tvName, AppCompatTextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.hostText = tvHost1;
        this.hostValueText = tvHostValue1;
        this.nameText = tvName;
        this.typeText = tvType;
    }

    public abstract void setConnection(@Nullable XieNetConnection connection);

    @Nullable
    public XieNetConnection getConnection() {
        return mConnection;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    /**
     * Passing attachToRoot true adds the inflated row to root. A RecyclerView adapter would
     * normally pass its parent and false.
     */
    @NonNull
    public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates the binding with no parent, so the root's layout params come from the layout file
     * alone and are not resolved against any container.
     */
    @Deprecated
    @NonNull
    public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ConnectionItemBinding>inflateInternal(inflater, R.layout.connection_item, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConnectionItemBinding>inflateInternal(inflater, R.layout.connection_item, root, attachToRoot, component);
    }

    /**
     * Wraps a view that was already inflated from connection_item. It does not inflate a new one,
     * so the view must come from that layout.
     */
    @NonNull
    public static ConnectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConnectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConnectionItemBinding) bind(component, view, R.layout.connection_item);
    }
}
