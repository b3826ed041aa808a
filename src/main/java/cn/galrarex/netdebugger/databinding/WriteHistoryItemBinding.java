/*
 * Gives typed access to the write_history_item layout, exposing an icon view and an encoding text,
 * and holds a WriteDialog.Item as the bindable variable item. setItem is abstract, so the subclass
 * both stores the item and schedules the views to update, while getItem simply returns the stored
 * field. The static bind and inflate overloads resolve through bind or inflateInternal with
 * R.layout.write_history_item, filling in the default component when none is given.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.comm.WriteDialog;

public abstract class WriteHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RoundTextView encodingText;

  /**
   * This field is protected so the subclass setter can assign it. It may be null, in which case
   * WriteHistoryItemBindingImpl shows the unchecked icon and no text.
   */
  @Bindable
  protected WriteDialog.Item item;

  /**
   * iconView and encodingText have different types, so a swapped argument order fails to compile
   * instead of silently miswiring.
   */
  protected WriteHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, RoundTextView encodingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.encodingText = encodingText;
  }

  /**
   * Implementations must mark the item dirty and request a rebind. Assigning the field alone would
   * leave the views showing the old item.
   */
  public abstract void setItem(@Nullable WriteDialog.Item item);

  @Nullable
  public WriteDialog.Item getItem() {
    return item;
  }

  public static WriteHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.write_history_item is a
    // WriteHistoryItemBinding subclass.
    return (WriteHistoryItemBinding)bind(component, view, R.layout.write_history_item);
  }

  @Deprecated
  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WriteHistoryItemBinding)inflateInternal(inflater, R.layout.write_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the row detached, which is what a list adapter
    // usually attaches later.
    return (WriteHistoryItemBinding)inflateInternal(inflater, R.layout.write_history_item, null, false, component);
  }
}
