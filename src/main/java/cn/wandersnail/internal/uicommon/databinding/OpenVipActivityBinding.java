/*
 * Declares the view fields and the bindable OpenVipViewModel for the open_vip_activity layout; a
 * subclass supplies setViewModel. The inflate overloads all end in inflateInternal with that
 * layout id, passing the default binding component when none is given. The bind overloads do the
 * same for a view that is already inflated.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.vip.OpenVipViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class OpenVipActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView buyButton;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundTextView openButton;

  @NonNull
  public final RoundTextView payButton;

  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView vipList;

  @NonNull
  public final AppCompatTextView vipNameText;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final WebView agreementWeb;

  @NonNull
  public final WebView protocolWeb;

  @Bindable
  protected OpenVipViewModel mViewModel;

  /**
   * The parameter order differs from the field order (vipList and payList come before rootLayout,
   * for example). A subclass must pass the views in exactly this order or they land in the wrong
   * fields.
   */
  protected OpenVipActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView buyButton, AppCompatImageView closeImage, RecyclerView vipList,
      RecyclerView payList, ConstraintLayout rootLayout, View divider, RoundTextView payButton,
      AppCompatTextView titleText, RoundTextView openButton, AppCompatTextView priceText,
      AppCompatTextView vipNameText, AppCompatTextView descText, WebView agreementWeb,
      WebView protocolWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.closeImage = closeImage;
    this.vipList = vipList;
    this.payList = payList;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.payButton = payButton;
    this.titleText = titleText;
    this.openButton = openButton;
    this.priceText = priceText;
    this.vipNameText = vipNameText;
    this.descText = descText;
    this.agreementWeb = agreementWeb;
    this.protocolWeb = protocolWeb;
  }

  public abstract void setViewModel(@Nullable OpenVipViewModel viewModel);

  @Nullable
  public OpenVipViewModel getViewModel() {
    // Returns whatever the subclass's setViewModel last stored. It is null until a view model is
    // set.
    return mViewModel;
  }

  @NonNull
  public static OpenVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates open_vip_activity under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<OpenVipActivityBinding>inflateInternal(inflater, R.layout.open_vip_activity, root, attachToRoot, component);
  }

  @NonNull
  public static OpenVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so LayoutInflater applies no parent layout params
    // to the root view.
    return ViewDataBinding.<OpenVipActivityBinding>inflateInternal(inflater, R.layout.open_vip_activity, null, false, component);
  }

  public static OpenVipActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpenVipActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from open_vip_activity, and casts the result to this type.
    return (OpenVipActivityBinding)bind(component, view, R.layout.open_vip_activity);
  }
}
