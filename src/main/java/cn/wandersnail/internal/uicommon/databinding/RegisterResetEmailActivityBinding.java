/*
 * Typed view holder for the register_reset_email_activity layout. It exposes the close image and
 * the action text view as public fields and keeps the current view model in a bindable field. All
 * inflate and bind overloads route into ViewDataBinding, using the default binding component
 * unless one is passed in. setViewModel is left abstract, so the concrete subclass that the layout
 * maps to does the wiring.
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
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailViewModel;

public abstract class RegisterResetEmailActivityBinding extends ViewDataBinding {

  /**
   * Filled from slot 7 of the mapped views. No data expression writes to it; it is exposed so
   * callers can attach their own behaviour.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvAction;

  /**
   * Null until setViewModel runs. Every read of it in the subclass checks for null first, so an
   * unset model simply leaves the bound views empty.
   */
  @Bindable
  protected RegisterResetEmailViewModel mViewModel;

  protected RegisterResetEmailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, AppCompatTextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvAction = tvAction;
  }

  /**
   * The subclass also marks its dirty bits and schedules a rebind. Assigning mViewModel directly
   * would skip that, and nothing on screen would change.
   */
  public abstract void setViewModel(@Nullable RegisterResetEmailViewModel viewModel);

  @Nullable
  public RegisterResetEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegisterResetEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component from DataBindingUtil.getDefaultComponent(), which stays null unless the
    // app has installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterResetEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegisterResetEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout and returns the binding instance that the data binding mapper
    // creates for it. The type parameter supplies the cast.
    return ViewDataBinding.<RegisterResetEmailActivityBinding>inflateInternal(inflater, R.layout.register_reset_email_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegisterResetEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegisterResetEmailActivityBinding>inflateInternal(inflater, R.layout.register_reset_email_activity, null, false, component);
  }

  public static RegisterResetEmailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterResetEmailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from this same layout. The cast assumes the lookup by layout
    // id returns a binding of this type.
    return (RegisterResetEmailActivityBinding)bind(component, view, R.layout.register_reset_email_activity);
  }
}
