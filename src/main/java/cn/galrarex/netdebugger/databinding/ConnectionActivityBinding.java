/*
 * Declares the typed view fields and the view-model slot for the connection_activity layout, plus
 * static factories that inflate or bind that layout through the data binding runtime. A concrete
 * subclass supplies setViewModel and fills these final fields from the views it maps. Callers
 * reach the encoding radio buttons, list, toolbar and text buttons through those fields.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.comm.BaseConnectionViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ConnectionActivityBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup encodingGroup;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final ListView lv;

  @NonNull
  public final RadioButton rbAscii;

  @NonNull
  public final RadioButton rbHex;

  @NonNull
  public final RadioButton rbUtf8;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView tvClear;

  @NonNull
  public final RoundTextView tvCustomKeys;

  @NonNull
  public final RoundTextView tvPause;

  @NonNull
  public final RoundTextView tvShowWrite;

  @Bindable
  protected BaseConnectionViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers; every
   * view argument is stored as given.
   */
  protected ConnectionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup encodingGroup, AppBarLayout layoutAppBar, ListView lv, RadioButton rbAscii,
      RadioButton rbHex, RadioButton rbUtf8, Toolbar toolbar, RoundTextView tvClear,
      RoundTextView tvCustomKeys, RoundTextView tvPause, RoundTextView tvShowWrite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encodingGroup = encodingGroup;
    this.layoutAppBar = layoutAppBar;
    this.lv = lv;
    this.rbAscii = rbAscii;
    this.rbHex = rbHex;
    this.rbUtf8 = rbUtf8;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
    this.tvCustomKeys = tvCustomKeys;
    this.tvPause = tvPause;
    this.tvShowWrite = tvShowWrite;
  }

  public abstract void setViewModel(@Nullable BaseConnectionViewModel viewModel);

  @Nullable
  public BaseConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the component that DataBindingUtil holds as its default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, typed here as this
    // class.
    return ViewDataBinding.<ConnectionActivityBinding>inflateInternal(inflater, R.layout.connection_activity, null, false, component);
  }

  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectionActivityBinding>inflateInternal(inflater, R.layout.connection_activity, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ConnectionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding from the layout id given here, and the result is cast to
    // this abstract type.
    return (ConnectionActivityBinding)bind(component, view, R.layout.connection_activity);
  }
}
