/*
 * Binding type for the invitee_item layout: it exposes the tvTime view and keeps the bound
 * RegisterInviteRecord in mItem. The static inflate and bind overloads hand the default component
 * to the deprecated ones, which create or attach the binding with R.layout.invitee_item. setItem
 * is left to a subclass, and getItem returns whatever mItem currently holds.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord;
import cn.galrarex.netdebugger.R;

public abstract class InviteeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvTime;

  @Bindable
  protected RegisterInviteRecord mItem;

  protected InviteeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
  }

  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InviteeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new row view is added to root; with a null root nothing is
    // attached.
    return ViewDataBinding.<InviteeItemBinding>inflateInternal(inflater, R.layout.invitee_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InviteeItemBinding>inflateInternal(inflater, R.layout.invitee_item, null, false, component);
  }

  @Deprecated
  public static InviteeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to InviteeItemBinding relies on the view having been inflated from invitee_item.
    return (InviteeItemBinding)bind(component, view, R.layout.invitee_item);
  }

  public abstract void setItem(@Nullable RegisterInviteRecord item);

  @Nullable
  public RegisterInviteRecord getItem() {
    return mItem;
  }
}
