/*
 * Declares the typed handle for the add-or-update-connection screen layout. It exposes the save
 * button, the spinner and the toolbar as final fields and holds the bound view model. The concrete
 * subclass supplies setViewModel and the binding logic. Every static inflate or bind overload ends
 * in ViewDataBinding with the add_or_update_conn_activity layout, and uses DataBindingUtil's
 * default component unless a component is passed.
 */
package cn.melbevel.netdebugger.databinding;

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
import cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel;

import org.angmarch.views.NiceSpinner;

public abstract class AddOrUpdateConnActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnSave;

  @NonNull
  public final NiceSpinner niceSpinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel and read by its binding pass and its text listeners. It
   * may be null, in which case those reads find no LiveData and the fields get null text.
   */
  @Bindable
  protected AddOrUpdateConnViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes. The three views are
   * taken from the subclass's mapped view array at slots 4, 6 and 5.
   */
  protected AddOrUpdateConnActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnSave, NiceSpinner niceSpinner, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.niceSpinner = niceSpinner;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AddOrUpdateConnViewModel viewModel);

  @Nullable
  public AddOrUpdateConnViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params to the inflated tree, as
    // LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddOrUpdateConnActivityBinding>inflateInternal(inflater, R.layout.add_or_update_conn_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout params are not applied to any
    // container.
    return ViewDataBinding.<AddOrUpdateConnActivityBinding>inflateInternal(inflater, R.layout.add_or_update_conn_activity, null, false, component);
  }

  public static AddOrUpdateConnActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddOrUpdateConnActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated add_or_update_conn_activity layout.
    return (AddOrUpdateConnActivityBinding)bind(component, view, R.layout.add_or_update_conn_activity);
  }
}
