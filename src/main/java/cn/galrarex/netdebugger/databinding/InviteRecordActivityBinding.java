/*
 * Declares the binding type for the invite_record_activity layout, holding its app bar, list,
 * toolbar and empty-data text as public fields. Static factories either inflate the layout or bind
 * an already inflated view. The short inflate and bind overloads pass the default component to the
 * deprecated overloads. Those do the work through inflateInternal or bind, using
 * R.layout.invite_record_activity.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;

import com.google.android.material.appbar.AppBarLayout;

public abstract class InviteRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvNoData;

  /**
   * _localFieldCount is passed unchanged to the base class, which keeps that many observed-field
   * slots; the subclass supplies the views it already found.
   */
  protected InviteRecordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView recyclerView, Toolbar toolbar, AppCompatTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InviteRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteRecordActivityBinding>inflateInternal(inflater, R.layout.invite_record_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the view is inflated with a null root and is not attached anywhere.
    return ViewDataBinding.<InviteRecordActivityBinding>inflateInternal(inflater, R.layout.invite_record_activity, null, false, component);
  }

  @Deprecated
  public static InviteRecordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from invite_record_activity, identified by that
    // layout id.
    return (InviteRecordActivityBinding)bind(component, view, R.layout.invite_record_activity);
  }
}
