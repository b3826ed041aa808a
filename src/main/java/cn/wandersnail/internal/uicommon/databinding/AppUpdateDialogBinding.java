/*
 * Binds the app update dialog layout: a ProgressBar and eight text views inside a LinearLayout
 * root. inflate builds the view tree and passes it to bind. bind looks up all nine children by id,
 * in the order the fields are declared, and either returns a binding whose fields point at them or
 * throws NullPointerException naming the first id that was not found. The binding holds no other
 * state, and callers drive the views through its public fields.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.internal.uicommon.R;

public final class AppUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvFeature;

  @NonNull
  public final AppCompatTextView tvFeatureLabel;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdate;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * The constructor is private; only bind constructs an instance, after all nine lookups have
   * succeeded.
   */
  private AppUpdateDialogBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvFeature,
      @NonNull AppCompatTextView tvFeatureLabel, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUpdate, @NonNull AppCompatTextView tvVersion) {
    this.root = root;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvFeature = tvFeature;
    this.tvFeatureLabel = tvFeatureLabel;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflate with no parent and no attaching.
   */
  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so layout params can be created from it. The view
    // is added separately and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming that view. For example, a layout lacking
    // tvSize reports R.id.tvSize even though progressBar through tvFeatureLabel were found.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvFeature;
      AppCompatTextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      id = R.id.tvFeatureLabel;
      AppCompatTextView tvFeatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureLabel == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      AppCompatTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all nine views exist; the root cast fails with ClassCastException for a
      // root that is not a LinearLayout.
      return new AppUpdateDialogBinding((LinearLayout) rootView, progressBar, tvCancel, tvFeature,
          tvFeatureLabel, tvSize, tvTime, tvTitle, tvUpdate, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name. getResourceName itself throws
    // Resources.NotFoundException if the id has no name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
