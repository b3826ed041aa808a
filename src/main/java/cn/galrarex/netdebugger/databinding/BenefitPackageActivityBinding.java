/*
 * Gives code typed access to the benefit package layout's toolbar, its RecyclerView and its view
 * model. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.benefit_package_activity. That call goes through the app mapper, which constructs
 * BenefitPackageActivityBindingImpl. The non-deprecated overloads only add DataBindingUtil's
 * default component.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.mine.BenefitPackageViewModel;

/**
 * Binding base for the benefit package layout: its toolbar and list, and the view model variable.
 */
public abstract class BenefitPackageActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected BenefitPackageViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views arrive
   * already found by the subclass.
   */
  protected BenefitPackageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BenefitPackageViewModel viewModel);

  @Nullable
  public BenefitPackageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BenefitPackageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root becomes the parent only when attachToRoot is true. The returned binding is built by the
    // mapper from the tag on the inflated root.
    return ViewDataBinding.<BenefitPackageActivityBinding>inflateInternal(inflater, R.layout.benefit_package_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the view comes back unattached.
    return ViewDataBinding.<BenefitPackageActivityBinding>inflateInternal(inflater, R.layout.benefit_package_activity, null, false, component);
  }

  @Deprecated
  public static BenefitPackageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the mapper's result. A view tagged for another layout makes the mapper throw
    // IllegalArgumentException rather than return a binding.
    return (BenefitPackageActivityBinding)bind(component, view, R.layout.benefit_package_activity);
  }
}
