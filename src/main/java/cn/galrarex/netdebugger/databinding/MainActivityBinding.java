/*
 * Abstract data-binding class for the main_activity layout. It holds final references to thirteen
 * views and the @Bindable view model field. Its static inflate and bind overloads create instances
 * through ViewDataBinding using the layout ID. The overloads that take no binding component fill
 * in DataBindingUtil.getDefaultComponent() and forward to the deprecated variants that take one.
 * setViewModel is abstract; MainActivityBindingImpl implements it by marking the binding dirty and
 * scheduling a rebind.
 */
package cn.galrarex.netdebugger.databinding;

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
import cn.galrarex.netdebugger.ui.main.XieNetMainViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

@SuppressWarnings("unchecked")
public abstract class MainActivityBinding extends ViewDataBinding {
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
  public final AppCompatTextView tvPrompt;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a model
   * is set.
   */
  @Bindable
  protected XieNetMainViewModel mViewModel;

  /**
   * The subclass looks up and casts the views before passing them in; _localFieldCount tells the
   * base class how many observable fields it will track.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, DrawerLayout drawerLayout, FloatingActionButton fab,
      RoundImageView ivAvatar, AppCompatImageView ivSettings, AppCompatImageView ivUsb,
      FrameLayout layoutAvatar, FrameLayout leftSlideLayout, View mineMenuView,
      SwipeRecyclerView recyclerView, ConstraintLayout topTip, AppCompatTextView tvPrompt,
      AppCompatTextView tvTitle) {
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
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  /**
   * MainActivityBindingImpl's version stores the model, sets a dirty bit and schedules a rebind
   * instead of updating the views at once.
   */
  public abstract void setViewModel(@Nullable XieNetMainViewModel viewModel);

  @Nullable
  public XieNetMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return inflate(inflater, null, false, _bindingComponent);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates R.layout.main_activity and returns the binding created for it, cast
    // to this type.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, _bindingComponent);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The view must be the root of a main_activity layout; the binding found for that layout ID is
    // cast to MainActivityBinding.
    return (MainActivityBinding)bind(_bindingComponent, view, R.layout.main_activity);
  }
}
