/*
 * Holds direct references to the root, title and message views of the
 * permission_usage_explanation_dialog layout and declares no bindable variables. Every static
 * inflate or bind overload reaches the library's inflateInternal or bind for this layout id. The
 * shorter overloads supply no parent, no attachment and the default binding component. Because
 * there are no variables, any change to the title or message goes through these view fields
 * directly.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;

public abstract class PermissionUsageExplanationDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * The subclass passes in the three views it found in the inflated layout.
   */
  protected PermissionUsageExplanationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView tvTitle,
      AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PermissionUsageExplanationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result to this type, so the view is expected to be the root of
    // permission_usage_explanation_dialog.
    return (PermissionUsageExplanationDialogBinding)bind(component, view, R.layout.permission_usage_explanation_dialog);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PermissionUsageExplanationDialogBinding)inflateInternal(inflater, R.layout.permission_usage_explanation_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PermissionUsageExplanationDialogBinding bind(@NonNull View view) {
    // Uses the default binding component registered with DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
