/*
 * Declares the views and bindable variables of the mine_item layout (an icon, an arrow icon, the
 * item to show and a divider flag) with static inflate and bind methods fixed to
 * R.layout.mine_item. The setters are abstract so the subclass can mark the matching dirty bit and
 * request a rebind whenever either variable changes.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.entity.XieNetMineItem;

public abstract class MineItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView arrowIconView;

  /**
   * The row's data. When it is null, the subclass clears both texts and shows the arrow.
   */
  @Bindable
  protected XieNetMineItem item;

  /**
   * Boxed, so it may be null. The subclass unboxes null as false, which hides the divider.
   */
  @Bindable
  protected Boolean showDivider;

  protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iv;
    this.arrowIconView = ivArrow;
  }

  public abstract void setItem(@Nullable XieNetMineItem item);

  @Nullable
  public XieNetMineItem getItem() {
    return item;
  }

  public abstract void setShowDivider(@Nullable Boolean showDivider);

  @Nullable
  public Boolean getShowDivider() {
    return showDivider;
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the three-argument and four-argument forms end here, with the layout id fixed to
    // mine_item.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, null, false, component);
  }

  public static MineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from mine_item for the cast to hold.
    return (MineItemBinding)bind(component, view, R.layout.mine_item);
  }
}
