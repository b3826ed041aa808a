/*
 * Declares the binding type for the pay_activity layout: one final public field for each view the
 * screen code uses, a bindable PayViewModel kept in a protected field, and static factories that
 * inflate or bind that layout. A subclass supplies setViewModel and the rebinding logic. The
 * factories never name that subclass; they obtain it through ViewDataBinding and DataBindingUtil
 * for R.layout.pay_activity.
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

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.pay.PayViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final RecyclerView payMethodList;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView payButton;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webViewAction;

  /**
   * Set by the implementation's setViewModel; getViewModel returns the last value set, or null
   * before any.
   */
  @Bindable
  protected PayViewModel viewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views are stored in
   * the order given, and none is checked for null.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImage, RecyclerView payMethodList, RecyclerView goodsList,
      View topView, RoundTextView payButton, AppCompatTextView tipsText,
      AppCompatTextView titleText, WebView webView, WebView webViewAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.payMethodList = payMethodList;
    this.goodsList = goodsList;
    this.topView = topView;
    this.payButton = payButton;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.webView = webView;
    this.webViewAction = webViewAction;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component; root and attachToRoot have their usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to anything.
   */
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast assumes that the view comes from the pay_activity
   * layout.
   */
  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
