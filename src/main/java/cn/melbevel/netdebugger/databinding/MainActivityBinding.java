/*
 * Holds typed references to the views of the main_activity layout and the MainViewModel bound to
 * it. The static inflate and bind methods build an instance either by inflating that layout or
 * from a view tree that already exists. Each overload without a component argument passes the
 * default binding component to a deprecated overload that takes the component as Object.
 * setViewModel is abstract, so a subclass must store the model in mViewModel, and getViewModel
 * only reads that field back.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.main.MainViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class MainActivityBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned only in the constructor, so each one refers to the same
   * view for the binding's whole life.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatImageView ivUsb;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final FrameLayout leftSlideLayout;

  @NonNull
  public final View mineMenuView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Protected and bindable, so a subclass can write it in setViewModel and change notifications
   * can refer to it; it stays null until a model is set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed values. Each view argument is stored
   * as it is, already cast by the caller.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, DrawerLayout drawerLayout, FloatingActionButton fab,
      RoundImageView ivAvatar, AppCompatImageView ivSettings, AppCompatImageView ivUsb,
      FrameLayout layoutAvatar, FrameLayout leftSlideLayout, View mineMenuView,
      SwipeRecyclerView recyclerView, ConstraintLayout topTip, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.ivAvatar = ivAvatar;
    this.ivSettings = ivSettings;
    this.ivUsb = ivUsb;
    this.layoutAvatar = layoutAvatar;
    this.leftSlideLayout = leftSlideLayout;
    this.mineMenuView = mineMenuView;
    this.recyclerView = recyclerView;
    this.topTip = topTip;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, which is null before the first call or after
   * setViewModel(null).
   */
  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated tree is not
   * added to it.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_activity and returns its binding; the explicit type
    // argument fixes the return type.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  /**
   * Binds a tree that was already inflated from main_activity, rather than inflating a new one.
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from main_activity; the layout id tells the
    // base class which binding to build for it.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
