/*
 * Typed holder for one row of the vip_goods_item layout. It exposes the money-symbol,
 * current-price and name text views as public fields and keeps the bound AppGoods in a bindable
 * field. All inflate and bind overloads route to ViewDataBinding, using the default component
 * unless one is supplied. setItem is left to the concrete subclass, which does the drawing.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.AppGoods;
import cn.wandersnail.internal.uicommon.R;

public abstract class VipGoodsItemBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvMoneySymbol;

  @NonNull
  public final AppCompatTextView tvNowPrice;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Null until setItem is called. The subclass renders a null item as an unchecked row with empty
   * name and price.
   */
  @Bindable
  protected AppGoods mItem;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvMoneySymbol, AppCompatTextView tvNowPrice, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvNowPrice = tvNowPrice;
    this.tvName = tvName;
  }

  /**
   * Implementations mark the item dirty and request a rebind; writing mItem directly changes
   * nothing on screen.
   */
  public abstract void setItem(@Nullable AppGoods item);

  @Nullable
  public AppGoods getItem() {
    return mItem;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no root means the row's own layout parameters are dropped when it is inflated.
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, null, false, component);
  }

  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from vip_goods_item; the cast assumes that layout's binding is
    // returned.
    return (VipGoodsItemBinding)bind(component, view, R.layout.vip_goods_item);
  }
}
