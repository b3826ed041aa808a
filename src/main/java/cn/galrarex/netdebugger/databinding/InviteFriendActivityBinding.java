/*
 * Declares typed view fields for the invite friend layout and a bindable InviteFriendViewModel
 * slot. It also offers static bind and inflate overloads that all resolve
 * R.layout.invite_friend_activity. The shorter overloads fill in the default binding component.
 * The one-argument inflate also supplies a null parent with attachToRoot false. setViewModel is
 * left abstract, so this class only holds views and the view model.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.invite.InviteFriendViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class InviteFriendActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final LinearLayout layoutInviteAward;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView tvCopy;

  @NonNull
  public final RoundTextView tvInvite;

  @NonNull
  public final AppCompatTextView tvTipTitle;

  @NonNull
  public final AppCompatTextView tvViewAwardRecord;

  @NonNull
  public final AppCompatTextView tvViewInviteRecord;

  /**
   * Returned by getViewModel and assigned through the abstract setViewModel. It may be null before
   * a view model is set.
   */
  @Bindable
  protected InviteFriendViewModel viewModel;

  /**
   * Takes the ten view references in a fixed order and stores each one as it is. Callers must pass
   * them in this parameter order, because views of the same type, such as the three LinearLayouts,
   * cannot be told apart by type.
   */
  protected InviteFriendActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, LinearLayout layoutCode,
      LinearLayout layoutInviteAward, LinearLayout layoutRecord, Toolbar toolbar,
      RoundTextView tvCopy, RoundTextView tvInvite, AppCompatTextView tvTipTitle,
      AppCompatTextView tvViewAwardRecord, AppCompatTextView tvViewInviteRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.layoutCode = layoutCode;
    this.layoutInviteAward = layoutInviteAward;
    this.layoutRecord = layoutRecord;
    this.toolbar = toolbar;
    this.tvCopy = tvCopy;
    this.tvInvite = tvInvite;
    this.tvTipTitle = tvTipTitle;
    this.tvViewAwardRecord = tvViewAwardRecord;
    this.tvViewInviteRecord = tvViewInviteRecord;
  }

  /**
   * Implementations decide how the view model is stored and when the views are refreshed.
   */
  public abstract void setViewModel(@Nullable InviteFriendViewModel viewModel);

  @Nullable
  public InviteFriendViewModel getViewModel() {
    return viewModel;
  }

  public static InviteFriendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteFriendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the invite friend layout id and casts the result to this type.
    return (InviteFriendActivityBinding)bind(component, view, R.layout.invite_friend_activity);
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, and the caller
    // has to add it to a window or container.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so that callers can choose a parent and attachToRoot without
    // passing one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. inflateInternal inflates the layout under the given parent and
    // returns its binding cast to this type.
    return (InviteFriendActivityBinding)inflateInternal(inflater, R.layout.invite_friend_activity, root, attachToRoot, component);
  }
}
