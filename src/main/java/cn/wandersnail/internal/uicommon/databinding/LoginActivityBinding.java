/*
 * Declares the binding for the login_activity layout: nine final view fields set once by the
 * constructor, and a bindable LoginViewModel reference whose setter is left to subclasses. The
 * static inflate and bind overloads substitute DataBindingUtil's default component when none is
 * given. They then pass the layout id to ViewDataBinding's inflateInternal or bind, which return
 * the binding for that layout.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.login.LoginViewModel;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @Bindable
  protected LoginViewModel mViewModel;

  @NonNull
  public final LinearLayout btnBaiDuLogin;

  @NonNull
  public final LinearLayout btnDouYinLogin;

  @NonNull
  public final LinearLayout btnQQLogin;

  @NonNull
  public final LinearLayout btnWeiXinLogin;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView btnEmailLogin;

  @NonNull
  public final AppCompatImageView btnWeiBoLogin;

  @NonNull
  public final AppCompatTextView labelOtherType;

  @NonNull
  public final LinearLayout policyLayout;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
   * will use; the view arguments are stored exactly as given.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBaiDuLogin, LinearLayout btnDouYinLogin, LinearLayout btnQQLogin,
      LinearLayout btnWeiXinLogin, AppCompatImageView btnClose, AppCompatImageView btnEmailLogin,
      AppCompatImageView btnWeiBoLogin, AppCompatTextView labelOtherType, LinearLayout policyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBaiDuLogin = btnBaiDuLogin;
    this.btnDouYinLogin = btnDouYinLogin;
    this.btnQQLogin = btnQQLogin;
    this.btnWeiXinLogin = btnWeiXinLogin;
    this.btnClose = btnClose;
    this.btnEmailLogin = btnEmailLogin;
    this.btnWeiBoLogin = btnWeiBoLogin;
    this.labelOtherType = labelOtherType;
    this.policyLayout = policyLayout;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Returns mViewModel, which stays null until a view model has been set.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // attachToParent is forwarded to inflateInternal, which both inflates the layout and binds it.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot to a view
    // tree.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated login_activity layout; the result is cast to this
    // type.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }

}
