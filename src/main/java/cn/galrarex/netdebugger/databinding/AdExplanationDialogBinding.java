/*
 * Binds the views of the `ad_explanation_dialog` layout to typed final fields. `inflate` loads the
 * layout without attaching it, adds it to the parent only when asked, and hands it to `bind`.
 * `bind` finds each required child by id and throws NullPointerException naming the first one
 * missing. The root is itself a ScrollView, so it is exposed both through `getRoot` and as
 * `scrollView`.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galrarex.netdebugger.R;

public final class AdExplanationDialogBinding implements ViewBinding {
  /**
   * The view returned by `getRoot`; it is the same object as `scrollView`.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView subMessageText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * `bind` passes the same ScrollView as both `rootView_` and `rootView`.
   */
  private AdExplanationDialogBinding(@NonNull ScrollView rootView_,
      @NonNull AppCompatImageView ivClose, @NonNull ConstraintLayout layoutContent,
      @NonNull ScrollView rootView, @NonNull AppCompatTextView tvMsg,
      @NonNull AppCompatTextView tvSubMsg, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView_;
    this.closeImage = ivClose;
    this.contentLayout = layoutContent;
    this.scrollView = rootView;
    this.messageText = tvMsg;
    this.subMessageText = tvSubMsg;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdExplanationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so `root` is the layout's own top view. When
    // `attachToParent` is true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.ad_explanation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdExplanationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets `id` before searching, so after any break, `id` holds the resource that was
    // not found.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the scroll view. A root that is not a
      // ScrollView throws ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvMsg;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvSubMsg;
      AppCompatTextView subMessageText = ViewBindings.findChildViewById(rootView, id);
      if (subMessageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AdExplanationDialogBinding((ScrollView) rootView, closeImage, contentLayout,
          scrollView, messageText, subMessageText, titleText);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
