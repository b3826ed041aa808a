/*
 * Declares the message-row binding: it holds the row's six views and a bindable LocalMessage, and
 * offers static factories that inflate or attach the msg_item layout. Inflate overloads go through
 * inflateInternal and bind overloads through ViewDataBinding.bind, using DataBindingUtil's default
 * component when none is passed. setMsg is abstract, so pushing a message into the views is left
 * to the concrete binding.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.LocalMessage;

public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvMarkRead;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the last message passed to setMsg; it is null before the first call, and getMsg returns
   * it unchanged.
   */
  @Bindable
  public LocalMessage mMsg;

  public MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpace, ConstraintLayout content, AppCompatTextView tvContent,
      AppCompatTextView tvMarkRead, AppCompatTextView tvTime, AppCompatTextView tvTitle) {
    // The field count given here limits how many observables the binding can watch; the concrete
    // row binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.tvContent = tvContent;
    this.tvMarkRead = tvMarkRead;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * getMsg reads only mMsg, so an implementation must store the message there as well as schedule
   * a rebind.
   */
  public abstract void setMsg(@Nullable LocalMessage msg);

  @Nullable
  public LocalMessage getMsg() {
    return mMsg;
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates msg_item with no parent and attachToRoot false, using the given component.
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from msg_item, using the default component.
   */
  public static MsgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MsgItemBinding)bind(component, view, R.layout.msg_item);
  }
}
