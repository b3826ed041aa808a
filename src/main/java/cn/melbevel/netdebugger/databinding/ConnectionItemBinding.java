/*
 * Declares the typed handle for the connection_item layout. It holds five views as final fields,
 * an indicator and four text views, plus two bindable variables: a Connection and an Integer
 * position. The setters are abstract, so a concrete subclass decides how those values reach the
 * views, while each getter returns whatever the subclass last stored. The static inflate and bind
 * overloads all resolve to the connection_item layout, and use DataBindingUtil's default component
 * unless one is passed.
 */
package cn.melbevel.netdebugger.databinding;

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
import cn.melbevel.netdebugger.data.local.entity.Connection;

public abstract class ConnectionItemBinding extends ViewDataBinding {
  @NonNull
  public final View indicator;

  @NonNull
  public final AppCompatTextView tvHost;

  @NonNull
  public final AppCompatTextView tvHostValue;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  @Bindable
  protected Connection mConnection;

  /**
   * Boxed, so getPosition can return null until a position is stored.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * tvHost1 and tvHostValue1 are stored under the names tvHost and tvHostValue.
   */
  protected ConnectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View indicator, AppCompatTextView tvHost1, AppCompatTextView tvHostValue1,
      AppCompatTextView tvName, AppCompatTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.tvHost = tvHost1;
    this.tvHostValue = tvHostValue1;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  public abstract void setConnection(@Nullable Connection connection);

  @Nullable
  public Connection getConnection() {
    return mConnection;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params to the inflated item, as
    // LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectionItemBinding>inflateInternal(inflater, R.layout.connection_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the item's root layout params are not applied to any
    // container.
    return ViewDataBinding.<ConnectionItemBinding>inflateInternal(inflater, R.layout.connection_item, null, false, component);
  }

  public static ConnectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated connection_item layout.
    return (ConnectionItemBinding)bind(component, view, R.layout.connection_item);
  }
}
