/*
 * Holds references to the two image views of the mine_item layout and its two bindable variables,
 * a MineItem and a Boolean divider flag. The static inflate and bind overloads build an instance
 * from that layout or from an existing view, and the overloads without a component use the default
 * one. The setters are abstract, so storing into mItem and mShowDivider is up to a subclass, while
 * the getters just return those fields.
 */
package cn.melbevel.netdebugger.databinding;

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
import cn.melbevel.netdebugger.entity.MineItem;

public abstract class MineItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * Stays null until setItem stores a value.
   */
  @Bindable
  protected MineItem mItem;

  /**
   * A boxed Boolean, so it can be null when unset, which is a different state from false.
   */
  @Bindable
  protected Boolean mShowDivider;

  /**
   * The parameter iv is stored in ivIcon.
   */
  protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = iv;
    this.ivArrow = ivArrow;
  }

  public abstract void setItem(@Nullable MineItem item);

  @Nullable
  public MineItem getItem() {
    return mItem;
  }

  public abstract void setShowDivider(@Nullable Boolean showDivider);

  /**
   * Returns null until setShowDivider has been called with a value.
   */
  @Nullable
  public Boolean getShowDivider() {
    return mShowDivider;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mine_item and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the root view.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, null, false, component);
  }

  public static MineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from mine_item.
    return (MineItemBinding)bind(component, view, R.layout.mine_item);
  }
}
