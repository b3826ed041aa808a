/*
 * Holds the views of the mine_fragment layout that other code touches, plus the one bindable view
 * model, and offers the static ways to create a binding. The inflate overloads without a component
 * pass on DataBindingUtil's default component. Every path ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.mine_fragment, and the concrete subclass fills the fields
 * and binds the texts.
 */
package cn.galrarex.netdebugger.databinding;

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
import cn.wandersnail.internal.uicommon.BaseViewModel;

/**
 * Binding for R.layout.mine_fragment. It exposes the views that have ids, plus the view model
 * variable that fills the nickname and VIP state texts: both Mine fragments use this layout, ui.main's
 * with XieNetMineViewModel and ui.mine's with MineViewModel.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor. The names differ from the layout
   * ids, which show up as the constructor parameter names: avatar is ivAvatar, closeButton is
   * ivClose, logoutText is tvLogout.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatTextView logoutText;

  /**
   * Unlike the other fields here, this view also gets bound text: the view model's vipState value
   * whenever the binding runs.
   */
  @NonNull
  public final TextView vipStateText;

  /**
   * Typed as BaseViewModel so either Mine view model fits. Only the subclass setViewModel writes
   * it and schedules a rebind, so assigning the field directly would not refresh the views.
   */
  @Bindable
  protected BaseViewModel viewModel;

  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivAvatar, AppCompatImageView ivClose, ConstraintLayout layoutTop,
      RecyclerView recyclerView, Guideline topGuideline, AppCompatTextView tvLogout,
      TextView tvVipState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = ivAvatar;
    this.closeButton = ivClose;
    this.topLayout = layoutTop;
    this.recyclerView = recyclerView;
    this.topGuideline = topGuideline;
    this.logoutText = tvLogout;
    this.vipStateText = tvVipState;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one call. With attachToRoot false, root only
    // supplies layout parameters and the returned view is not added to it.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from mine_fragment for the cast to hold.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
