/*
 * Holds the time, reason and days text views of one invite award row and its
 * RegisterInviteAwardRecordItem variable, and gives the ways to create the binding. The static
 * inflate and bind methods go through ViewDataBinding with invite_award_item. ViewDataBinding
 * returns the concrete subclass, which implements setItem and stores the record in item.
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

import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem;
import cn.galrarex.netdebugger.R;

/**
 * Binding base for one award row of R.layout.invite_award_item; the screen fills time, reason and
 * days itself, the layout shows the item's nickname.
 */
public abstract class InviteAwardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDays;

  @NonNull
  public final AppCompatTextView tvReason;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * The record last passed to the subclass's setItem. getItem returns it unchanged, and it is null
   * before any record is set.
   */
  @Bindable
  protected RegisterInviteAwardRecordItem item;

  protected InviteAwardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDays, AppCompatTextView tvReason, AppCompatTextView tvTime) {
    // No observable fields are tracked here; the subclass passes 0 for _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDays = tvDays;
    this.tvReason = tvReason;
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable RegisterInviteAwardRecordItem item);

  @Nullable
  public RegisterInviteAwardRecordItem getItem() {
    return item;
  }

  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding built for invite_award_item is a subtype of this class.
    return (InviteAwardItemBinding) inflateInternal(inflater, R.layout.invite_award_item, root, attachToRoot, component);
  }

  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller, such as a list adapter, adds the
    // root itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static InviteAwardItemBinding bind(@NonNull View view) {
    // Delegates to the overload that takes a component, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAwardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an invite_award_item layout.
    return (InviteAwardItemBinding) bind(component, view, R.layout.invite_award_item);
  }
}
