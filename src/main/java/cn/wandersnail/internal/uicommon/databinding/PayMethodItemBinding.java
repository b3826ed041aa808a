/*
 * Declares the child views and the single bindable item for the pay_method_item layout; a
 * PayMethodItem supplies the row's texts, discount badge and status tint. Every static inflate and
 * bind overload ends in the library's inflateInternal or bind for this layout id. The shorter
 * overloads fill in no parent, no attachment and the default binding component. A concrete
 * subclass implements setItem, which stores the item and schedules a rebind.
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
import cn.wandersnail.internal.uicommon.vip.PayMethodItem;

public abstract class PayMethodItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvMethod;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Nullable; while it is null the subclass binds null texts, hides the discount badge and uses
   * the vipGray tint.
   */
  @Bindable
  protected PayMethodItem item;

  /**
   * The four views arrive already resolved and cast from the layout's binding slots.
   */
  protected PayMethodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStatus, AppCompatImageView ivIcon, AppCompatTextView tvMethod,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatus = ivStatus;
    this.ivIcon = ivIcon;
    this.tvMethod = tvMethod;
    this.tvTitle = tvTitle;
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PayMethodItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for pay_method_item and attaches it to the given view, which must come
    // from that layout.
    return (PayMethodItemBinding)bind(component, view, R.layout.pay_method_item);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PayMethodItemBinding)inflateInternal(inflater, R.layout.pay_method_item, root, attachToRoot, component);
  }

  @NonNull
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root view, since no parent is given and attachToRoot is false.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PayMethodItemBinding bind(@NonNull View view) {
    // Uses the default binding component registered with DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setItem(@Nullable PayMethodItem item);

  @Nullable
  public PayMethodItem getItem() {
    return this.item;
  }
}
