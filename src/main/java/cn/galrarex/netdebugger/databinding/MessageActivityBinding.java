/*
 * Declares the message screen's binding: the four views it holds, a bindable MessageViewModel, and
 * static factories that inflate or attach the message_activity layout. Every inflate overload ends
 * in inflateInternal, and every bind overload ends in ViewDataBinding.bind. When no component is
 * given, DataBindingUtil's default component is passed. setViewModel is abstract, so the concrete
 * binding decides how a new view model triggers a rebind.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.msg.MessageViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MessageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the view model last passed to setViewModel; it is null until that first call.
   */
  @Bindable
  public MessageViewModel mViewModel;

  public MessageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
    // _localFieldCount sets how many observable fields the binding can track; the concrete message
    // binding passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * getViewModel only reads mViewModel, so an implementation must store its argument there for the
   * getter to return it.
   */
  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, R.layout.message_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, R.layout.message_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from message_activity, using the default component.
   */
  public static MessageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageActivityBinding)bind(component, view, R.layout.message_activity);
  }
}
