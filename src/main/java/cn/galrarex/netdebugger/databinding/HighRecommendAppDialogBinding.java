/*
 * Finds and holds the views of the high recommend app dialog: a LinearLayout root with a banner
 * pager, a title, an introduction and two buttons. The inflate overloads both end in bind. bind
 * looks up each required child by id and builds the binding only when every one is present. If any
 * is absent, it throws with the resource name of the first one missing.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;

import com.zhpan.bannerview.BannerViewPager;

/**
 * View binding for high_recommend_app_dialog: title, introduction, image banner and two buttons.
 */
public final class HighRecommendAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewPager<Object> bannerView;

  @NonNull
  public final RoundTextView ignoreButton;

  @NonNull
  public final AppCompatTextView introductionText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RoundTextView viewDetailButton;

  private HighRecommendAppDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BannerViewPager<Object> bannerView, @NonNull RoundTextView tvIgnore,
      @NonNull AppCompatTextView tvIntroduction, @NonNull AppCompatTextView tvTitle,
      @NonNull RoundTextView tvViewDetail) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ignoreButton = tvIgnore;
    this.introductionText = tvIntroduction;
    this.titleText = tvTitle;
    this.viewDetailButton = tvViewDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent is used only to build
    // layout params. The add happens below, so bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.high_recommend_app_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HighRecommendAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the first missing view for the exception message.
    missingId: {
      // The lookups run in a fixed order. If several views are missing, only the first one checked
      // is named, so a layout lacking everything reports bannerView.
      id = R.id.bannerView;
      BannerViewPager<Object> bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.tvIgnore;
      RoundTextView ignoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      AppCompatTextView introductionText = ViewBindings.findChildViewById(rootView, id);
      if (introductionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvViewDetail;
      RoundTextView viewDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailButton == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new HighRecommendAppDialogBinding((LinearLayout) rootView, bannerView, ignoreButton,
          introductionText, titleText, viewDetailButton);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
