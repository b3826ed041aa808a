/*
 * Holds the toolbar and the InputInviteCodeViewModel variable of the invite code screen, and gives
 * the ways to create the binding. inflate builds the view tree from input_invite_code_activity,
 * and bind attaches to an existing root. Both go through ViewDataBinding, which returns the
 * concrete subclass. That subclass implements setViewModel and keeps the view model in the
 * protected viewModel field.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.invite.InputInviteCodeViewModel;

/**
 * Base binding for R.layout.input_invite_code_activity: the toolbar and the viewModel variable,
 * whose code the edit text is two-way bound to.
 */
public abstract class InputInviteCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel and the subclass's
   * listeners. It is null until a view model is set.
   */
  @Bindable
  protected InputInviteCodeViewModel viewModel;

  protected InputInviteCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable InputInviteCodeViewModel viewModel);

  @Nullable
  public InputInviteCodeViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding built for input_invite_code_activity is a subtype of this
    // class.
    return (InputInviteCodeActivityBinding) inflateInternal(inflater, R.layout.input_invite_code_activity, root, attachToRoot, component);
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // window or view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static InputInviteCodeActivityBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputInviteCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an input_invite_code_activity layout.
    return (InputInviteCodeActivityBinding) bind(component, view, R.layout.input_invite_code_activity);
  }
}
