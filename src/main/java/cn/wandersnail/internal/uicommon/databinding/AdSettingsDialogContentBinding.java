/*
 * Binds the ad settings dialog layout: three SwitchButtons and three text views under a
 * LinearLayout root. inflate creates the view tree and hands it to bind. bind finds each child by
 * id, in field order, and builds a binding whose final fields point at those views, or throws
 * NullPointerException naming the first id it could not find. Callers then work with the views
 * through the public fields.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.widget.textview.SwitchButton;

public final class AdSettingsDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SwitchButton sbAdUseLocation;

  @NonNull
  public final SwitchButton sbPersonalAds;

  @NonNull
  public final SwitchButton sbProgrammaticAds;

  @NonNull
  public final AppCompatTextView tvAdUseLocation;

  @NonNull
  public final AppCompatTextView tvPersonalAds;

  @NonNull
  public final AppCompatTextView tvProgrammaticAds;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   */
  private AdSettingsDialogContentBinding(@NonNull LinearLayout root,
      @NonNull SwitchButton sbAdUseLocation, @NonNull SwitchButton sbPersonalAds,
      @NonNull SwitchButton sbProgrammaticAds, @NonNull AppCompatTextView tvAdUseLocation,
      @NonNull AppCompatTextView tvPersonalAds, @NonNull AppCompatTextView tvProgrammaticAds) {
    this.root = root;
    this.sbAdUseLocation = sbAdUseLocation;
    this.sbPersonalAds = sbPersonalAds;
    this.sbProgrammaticAds = sbProgrammaticAds;
    this.tvAdUseLocation = tvAdUseLocation;
    this.tvPersonalAds = tvPersonalAds;
    this.tvProgrammaticAds = tvProgrammaticAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static AdSettingsDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSettingsDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without adding the view; attaching is done by hand below. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ad_settings_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSettingsDialogContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is left by break at the first missing view, with id still holding that
    // view's id. For example, if sbPersonalAds is absent, the message names R.id.sbPersonalAds and
    // the later lookups never run.
    missingId: {
      id = R.id.sbAdUseLocation;
      SwitchButton sbAdUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (sbAdUseLocation == null) {
        break missingId;
      }

      id = R.id.sbPersonalAds;
      SwitchButton sbPersonalAds = ViewBindings.findChildViewById(rootView, id);
      if (sbPersonalAds == null) {
        break missingId;
      }

      id = R.id.sbProgrammaticAds;
      SwitchButton sbProgrammaticAds = ViewBindings.findChildViewById(rootView, id);
      if (sbProgrammaticAds == null) {
        break missingId;
      }

      id = R.id.tvAdUseLocation;
      AppCompatTextView tvAdUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAdUseLocation == null) {
        break missingId;
      }

      id = R.id.tvPersonalAds;
      AppCompatTextView tvPersonalAds = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalAds == null) {
        break missingId;
      }

      id = R.id.tvProgrammaticAds;
      AppCompatTextView tvProgrammaticAds = ViewBindings.findChildViewById(rootView, id);
      if (tvProgrammaticAds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new AdSettingsDialogContentBinding((LinearLayout) rootView, sbAdUseLocation,
          sbPersonalAds, sbProgrammaticAds, tvAdUseLocation, tvPersonalAds, tvProgrammaticAds);
    }
    // getResourceName turns the numeric id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
