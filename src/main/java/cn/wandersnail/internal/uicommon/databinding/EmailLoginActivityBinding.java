/*
 * Declares the data binding for email_login_activity: an image view, two text views and a bindable
 * EmailLoginViewModel. The static inflate and bind methods go through ViewDataBinding with the
 * default component. The object they return is a concrete subclass, which DataBinderMapperImpl in
 * this package creates as EmailLoginActivityBindingImpl when the root tag matches.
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
import cn.wandersnail.internal.uicommon.login.EmailLoginViewModel;

public abstract class EmailLoginActivityBinding extends ViewDataBinding {
  /**
   * Backing field for getViewModel; it is null until a model is set.
   */
  @Bindable
  protected EmailLoginViewModel mViewModel;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final AppCompatTextView secondTextView;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the view fields are fixed here and
   * never reassigned.
   */
  protected EmailLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatTextView firstTextView,
      AppCompatTextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  /**
   * Implementations store the model in mViewModel and refresh the bound views; null is accepted.
   */
  public abstract void setViewModel(@Nullable EmailLoginViewModel viewModel);

  @Nullable
  public EmailLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.email_login_activity and returns the binding that the data
    // binding library builds for it.
    return ViewDataBinding.<EmailLoginActivityBinding>inflateInternal(inflater, R.layout.email_login_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmailLoginActivityBinding>inflateInternal(inflater, R.layout.email_login_activity, null, false, component);
  }

  /**
   * bind does not inflate anything: it wraps an existing view, which must carry the layout's tag
   * or the mapper throws.
   */
  public static EmailLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmailLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for this layout id.
    return (EmailLoginActivityBinding)bind(component, view, R.layout.email_login_activity);
  }
}
