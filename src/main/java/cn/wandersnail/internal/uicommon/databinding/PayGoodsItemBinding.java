/*
 * Declares the view handles and bindable values for the pay_goods_item layout: six named child
 * views plus two nullable variables, position and checked. Every static inflate or bind overload
 * ends in the library's inflateInternal or bind with this layout id and a binding component. The
 * shorter overloads fill in no parent, no attachment and the default component. A concrete
 * subclass supplies the setters that store each value and decide whether to schedule a rebind.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;

public abstract class PayGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutAmount;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvMoneySymbol;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvQuantity;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Nullable, so getPosition returns null until a value has been set.
   */
  @Bindable
  protected Integer position;

  /**
   * Boxed and nullable; the subclass unboxes null as false when it binds, so an unset value counts
   * as unchecked.
   */
  @Bindable
  protected Boolean checked;

  /**
   * The views arrive already resolved and cast from the inflated layout; _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected PayGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutAmount, AppCompatTextView tvAmount, AppCompatTextView tvMoneySymbol,
      AppCompatTextView tvPrice, AppCompatTextView tvQuantity, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAmount = layoutAmount;
    this.tvAmount = tvAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PayGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayGoodsItemBinding)bind(component, view, R.layout.pay_goods_item);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PayGoodsItemBinding)inflateInternal(inflater, R.layout.pay_goods_item, root, attachToRoot, component);
  }

  @NonNull
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root view is not added to any ViewGroup,
    // so the caller must attach it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from pay_goods_item and uses the default binding component registered
   * with DataBindingUtil.
   */
  public static PayGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return this.position;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return this.checked;
  }
}
