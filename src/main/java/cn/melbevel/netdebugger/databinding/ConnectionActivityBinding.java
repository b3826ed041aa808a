/*
 * Declares the typed handle for the connection screen layout. It exposes the app bar, the list,
 * the toolbar and three text buttons as final fields and holds a BaseConnectionViewModel, while
 * the concrete subclass supplies setViewModel and the bindings. All static inflate and bind
 * overloads resolve to the connection_activity layout, and use DataBindingUtil's default component
 * when none is given.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.comm.BaseConnectionViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ConnectionActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView tvClear;

  @NonNull
  public final RoundTextView tvPause;

  @NonNull
  public final RoundTextView tvShowWrite;

  /**
   * Set through the subclass's setViewModel. The subclass reads it for the pause label and for
   * both click handlers, and copes with null.
   */
  @Bindable
  protected BaseConnectionViewModel mViewModel;

  /**
   * The list view arrives as lv, matching its layout id, and is stored under the name listView.
   */
  protected ConnectionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout layoutAppBar, ListView lv, Toolbar toolbar, RoundTextView tvClear,
      RoundTextView tvPause, RoundTextView tvShowWrite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAppBar = layoutAppBar;
    this.listView = lv;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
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
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params to the inflated tree, as
    // LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectionActivityBinding>inflateInternal(inflater, R.layout.connection_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout params are not applied to any
    // container.
    return ViewDataBinding.<ConnectionActivityBinding>inflateInternal(inflater, R.layout.connection_activity, null, false, component);
  }

  public static ConnectionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated connection_activity layout.
    return (ConnectionActivityBinding)bind(component, view, R.layout.connection_activity);
  }
}
