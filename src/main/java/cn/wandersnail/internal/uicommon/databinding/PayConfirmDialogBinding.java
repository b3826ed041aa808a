/*
 * Holds typed references to the views of the pay_confirm_dialog layout, so callers can reach the
 * close icon, amount, pay method, title and confirm views without repeated lookups. The inflate
 * overloads inflate the layout and pass its root to bind, which looks up each required child by id
 * and builds the instance. A missing child stops construction with an exception that names its id.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.internal.uicommon.UiCommonResources;
import cn.wandersnail.widget.textview.RoundTextView;

public final class PayConfirmDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final AppCompatTextView tvPayMethod;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores views that have already been resolved. bind is the usual caller, and it only gets here
   * after every lookup has succeeded.
   */
  public PayConfirmDialogBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvAmount,
      @NonNull RoundTextView tvOk, @NonNull AppCompatTextView tvPayMethod,
      @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.ivClose = ivClose;
    this.tvAmount = tvAmount;
    this.tvOk = tvOk;
    this.tvPayMethod = tvPayMethod;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PayConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root itself,
    // which bind needs. Attaching is then done by hand, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(UiCommonResources.layout.pay_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayConfirmDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labeled block is left, id still
    // holds the missing view's id for the error message.
    int id;
    missingId: {
      id = UiCommonResources.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = UiCommonResources.id.tvAmount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = UiCommonResources.id.tvOk;
      RoundTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = UiCommonResources.id.tvPayMethod;
      AppCompatTextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = UiCommonResources.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a ConstraintLayout. Binding any other root
      // throws ClassCastException.
      return new PayConfirmDialogBinding((ConstraintLayout) rootView, ivClose, tvAmount, tvOk,
          tvPayMethod, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
