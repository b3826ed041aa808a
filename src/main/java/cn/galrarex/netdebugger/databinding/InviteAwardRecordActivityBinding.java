/*
 * Declares typed view fields and a view-model slot for the invite award record layout. It also
 * provides static entry points that build a binding from that layout. Every bind overload ends in
 * the library's bind call, and every inflate overload ends in inflateInternal. Both are keyed to
 * R.layout.invite_award_record_activity and use the default binding component unless a component
 * is passed in. InviteAwardRecordActivityBindingImpl supplies setViewModel and the logic that
 * updates the views.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.invite.InviteAwardRecordViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class InviteAwardRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView totalDaysText;

  /**
   * Read by getViewModel and assigned by the concrete setViewModel. A null value is allowed.
   */
  @Bindable
  protected InviteAwardRecordViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are stored as they are, and tvTotal becomes totalDaysText.
   */
  protected InviteAwardRecordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RecyclerView recyclerView, Toolbar toolbar,
      AppCompatTextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.totalDaysText = tvTotal;
  }

  public abstract void setViewModel(@Nullable InviteAwardRecordViewModel viewModel);

  @Nullable
  public InviteAwardRecordViewModel getViewModel() {
    return viewModel;
  }

  public static InviteAwardRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAwardRecordActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and casts the result to this type.
    return (InviteAwardRecordActivityBinding)bind(component, view, R.layout.invite_award_record_activity);
  }

  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Both short overloads pass the default component and then continue through the deprecated
    // overload that accepts a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view is returned detached and the
    // caller must place it, for example through setContentView.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. inflateInternal inflates the layout and returns its
    // binding.
    return (InviteAwardRecordActivityBinding)inflateInternal(inflater, R.layout.invite_award_record_activity, root, attachToRoot, component);
  }
}
