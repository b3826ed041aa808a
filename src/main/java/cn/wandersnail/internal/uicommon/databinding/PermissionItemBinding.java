/*
 * Declares the named child views and two bindable values, a PermissionInfo item and a last flag,
 * for the permission_item layout. Every static factory ends in the library's inflateInternal or
 * bind with this layout id. The shorter overloads fill in no parent, no attachment or the default
 * binding component. The subclass implements both setters, and each one stores its value and
 * schedules a rebind of the views that depend on it.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo;

public abstract class PermissionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Nullable; while it is null the subclass binds null name and description and the status label
   * for a permission that is not enabled.
   */
  @Bindable
  protected PermissionInfo item;

  /**
   * Nullable; null is treated as false, so the divider stays visible.
   */
  @Bindable
  protected Boolean last;

  /**
   * ivArrow, tvStatus and tvName arrive already resolved from the inflated layout.
   */
  protected PermissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatTextView tvStatus, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvStatus = tvStatus;
    this.tvName = tvName;
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PermissionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that must have been inflated from permission_item.
    return (PermissionItemBinding)bind(component, view, R.layout.permission_item);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PermissionItemBinding)inflateInternal(inflater, R.layout.permission_item, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root view with no parent that is not attached anywhere.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PermissionItemBinding bind(@NonNull View view) {
    // Falls back to the default binding component registered with DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setItem(@Nullable PermissionInfo item);

  @Nullable
  public PermissionInfo getItem() {
    return this.item;
  }

  public abstract void setLast(@Nullable Boolean last);

  @Nullable
  public Boolean getLast() {
    return this.last;
  }
}
