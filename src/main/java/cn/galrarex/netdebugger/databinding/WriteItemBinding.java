/*
 * Gives typed access to the write_item layout: ASCII and hex edit fields plus an icon view, with
 * two bindable variables, chkVisible and item. The abstract setters let the subclass store a
 * value, mark it dirty and schedule a rebind, while the getters return the stored fields. Each
 * static bind and inflate overload reaches bind or inflateInternal with R.layout.write_item,
 * substituting DataBindingUtil.getDefaultComponent() when no component is passed.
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

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.comm.WriteDialog;

public abstract class WriteItemBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText asciiEdit;

  @NonNull
  public final ClearEditText hexEdit;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * This value is boxed and may be null. WriteItemBindingImpl unboxes it with safeUnbox, so null
   * acts as false and hides the icon.
   */
  @Bindable
  protected Boolean chkVisible;

  /**
   * A null item makes WriteItemBindingImpl show the unchecked drawable.
   */
  @Bindable
  protected WriteDialog.Item item;

  /**
   * The views are passed by position, and asciiEdit and hexEdit share the type ClearEditText.
   * Swapping them would compile but bind each field to the other edit box.
   */
  protected WriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText asciiEdit, ClearEditText hexEdit, AppCompatImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asciiEdit = asciiEdit;
    this.hexEdit = hexEdit;
    this.iconView = iconView;
  }

  /**
   * Implementations must set their own dirty bit and request a rebind so that the icon visibility
   * refreshes.
   */
  public abstract void setChkVisible(@Nullable Boolean chkVisible);

  @Nullable
  public Boolean getChkVisible() {
    return chkVisible;
  }

  /**
   * Implementations must mark the item dirty and request a rebind. Assigning the field alone
   * leaves the old drawable on screen.
   */
  public abstract void setItem(@Nullable WriteDialog.Item item);

  @Nullable
  public WriteDialog.Item getItem() {
    return item;
  }

  public static WriteItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.write_item is a WriteItemBinding subclass.
    return (WriteItemBinding)bind(component, view, R.layout.write_item);
  }

  @Deprecated
  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WriteItemBinding)inflateInternal(inflater, R.layout.write_item, root, attachToRoot, component);
  }

  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the row detached.
    return (WriteItemBinding)inflateInternal(inflater, R.layout.write_item, null, false, component);
  }
}
