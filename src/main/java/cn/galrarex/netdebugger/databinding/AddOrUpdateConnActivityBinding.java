/*
 * Abstract data binding for the `add_or_update_conn_activity` layout. It exposes the save button,
 * the spinner and the toolbar, and holds a bindable `XieNetAddOrUpdateConnViewModel`. A concrete
 * subclass implements `setViewModel`, while `getViewModel` reads the protected field. The static
 * `inflate` and `bind` overloads end in ViewDataBinding with this layout id, using
 * `DataBindingUtil`'s default component unless one is given.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel;

import org.angmarch.views.NiceSpinner;

public abstract class AddOrUpdateConnActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton saveButton;

  @NonNull
  public final NiceSpinner spinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until a view model is set; `getViewModel` returns whatever is stored here.
   */
  @Bindable
  protected XieNetAddOrUpdateConnViewModel mViewModel;

  /**
   * `btnSave` is stored as `saveButton` and `niceSpinner` as `spinner`.
   */
  protected AddOrUpdateConnActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton btnSave, NiceSpinner niceSpinner, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = btnSave;
    this.spinner = niceSpinner;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete binding; `getViewModel` only reads `mViewModel`.
   */
  public abstract void setViewModel(@Nullable XieNetAddOrUpdateConnViewModel viewModel);

  @Nullable
  public XieNetAddOrUpdateConnViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddOrUpdateConnActivityBinding>inflateInternal(inflater, R.layout.add_or_update_conn_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
    // A null parent and `attachToRoot` false leave the inflated view unattached.
    return ViewDataBinding.<AddOrUpdateConnActivityBinding>inflateInternal(inflater, R.layout.add_or_update_conn_activity, null, false, component);
  }

  public static AddOrUpdateConnActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddOrUpdateConnActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an already inflated view through the layout id, then casts the
    // result to this type.
    return (AddOrUpdateConnActivityBinding)bind(component, view, R.layout.add_or_update_conn_activity);
  }
}
