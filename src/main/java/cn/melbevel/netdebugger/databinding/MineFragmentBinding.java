/*
 * Holds typed references to the views of the mine_fragment layout and the MineViewModel bound to
 * it. The static inflate and bind overloads create an instance either by inflating that layout or
 * from a tree that already exists. The overloads without a component pass the default one on to
 * the deprecated variants that take it as Object. setViewModel is abstract, so storing into
 * mViewModel is up to a subclass, and getViewModel only reads it back.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.main.MineViewModel;

public abstract class MineFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned only by the constructor.
   */
  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final TextView tvVipState;

  /**
   * Bindable and protected so a subclass can set it; it stays null until setViewModel is called.
   */
  @Bindable
  protected MineViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed values; the view arguments arrive
   * already cast and are stored as they are.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivAvatar, AppCompatImageView ivClose, ConstraintLayout layoutTop,
      RecyclerView recyclerView, Guideline topGuideline, AppCompatTextView tvLogout,
      TextView tvVipState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.layoutTop = layoutTop;
    this.recyclerView = recyclerView;
    this.topGuideline = topGuideline;
    this.tvLogout = tvLogout;
    this.tvVipState = tvVipState;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  /**
   * Returns the last stored model, or null if none has been set.
   */
  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated tree is not
   * added to it.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mine_fragment and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attach, so the caller must add the root view to a
   * container.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  /**
   * For a tree already inflated from mine_fragment; it creates a binding without inflating again.
   */
  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from mine_fragment, whose layout id selects the
    // binding.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
