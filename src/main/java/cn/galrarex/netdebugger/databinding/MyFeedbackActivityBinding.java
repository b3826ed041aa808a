/*
 * Declares the feedback list screen's toolbar, RecyclerView and bindable view model, plus static
 * inflate and bind methods fixed to R.layout.my_feedback_activity. The subclass implements
 * setViewModel so that a new view model refreshes the empty-list text.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.feedback.XieNetMyFeedbackViewModel;

public abstract class MyFeedbackActivityBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the subclass passes in the views it found by id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by the subclass setViewModel, which also schedules the rebind that reads its
   * list.
   */
  @Bindable
  protected XieNetMyFeedbackViewModel viewModel;

  protected MyFeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable XieNetMyFeedbackViewModel viewModel);

  @Nullable
  public XieNetMyFeedbackViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. With attachToRoot false, the returned view is not added to
    // root.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, null, false, component);
  }

  public static MyFeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyFeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from my_feedback_activity for the cast to hold.
    return (MyFeedbackActivityBinding)bind(component, view, R.layout.my_feedback_activity);
  }
}
