/*
 * Declares the data binding base for the purchase_goods_activity layout. It exposes the layout's
 * views as final fields, plus a view model slot that a concrete subclass fills and observes. The
 * static inflate and bind overloads pass this layout id and a binding component to the data
 * binding library, which creates the concrete binding. The forms without a component use the
 * library's default component. setViewModel is left abstract so the subclass can record the change
 * and schedule a rebind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.uicommon.UiCommonResources;
import cn.wandersnail.internal.uicommon.pay.PurchaseGoodsViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class PurchaseGoodsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView recyclerPayMethod;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final AppCompatTextView tvPayTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webViewAction;

  /**
   * The last model given to setViewModel. The subclass reads it when bindings run, and it may be
   * null.
   */
  @Bindable
  public PurchaseGoodsViewModel mViewModel;

  public PurchaseGoodsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, RecyclerView recyclerPayMethod, RecyclerView recyclerView,
      View topView, RoundTextView tvOk, AppCompatTextView tvPayTips, AppCompatTextView tvTitle,
      WebView webView, WebView webViewAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.recyclerPayMethod = recyclerPayMethod;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvOk = tvOk;
    this.tvPayTips = tvPayTips;
    this.tvTitle = tvTitle;
    this.webView = webView;
    this.webViewAction = webViewAction;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind. Null is accepted;
   * after the next pass it leaves the bound texts null and the scroll view hidden.
   */
  public abstract void setViewModel(@Nullable PurchaseGoodsViewModel viewModel);

  @Nullable
  public PurchaseGoodsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PurchaseGoodsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated overload called with the library's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PurchaseGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Lets the data binding library inflate this layout and build the binding class registered for
    // its id, attaching to parent only when asked.
    return ViewDataBinding.<PurchaseGoodsActivityBinding>inflateInternal(inflater, UiCommonResources.layout.purchase_goods_activity, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PurchaseGoodsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PurchaseGoodsActivityBinding>inflateInternal(inflater, UiCommonResources.layout.purchase_goods_activity, null, false, component);
  }

  public static PurchaseGoodsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseGoodsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast holds only if the view came from this same
    // layout.
    return (PurchaseGoodsActivityBinding)bind(component, view, UiCommonResources.layout.purchase_goods_activity);
  }
}
