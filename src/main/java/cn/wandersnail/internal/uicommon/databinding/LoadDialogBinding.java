/*
 * Holds the two child views of the load_dialog layout, an AVLoadingIndicatorView and a TextView,
 * under a LinearLayout root. Both inflate overloads end in bind, which looks up the children by id
 * and fails when one is absent.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.internal.uicommon.R;

import com.wang.avi.AVLoadingIndicatorView;

public final class LoadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final TextView tvMsg;

  private LoadDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull AVLoadingIndicatorView indicator, @NonNull TextView tvMsg) {
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself when asked, so bind always receives
    // the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.load_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadDialogBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in order, indicator then tvMsg. The first absent one breaks out with
    // its id still in id, and that id's resource name goes into the NullPointerException message.
    missingId: {
      id = R.id.indicator;
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws.
      return new LoadDialogBinding((LinearLayout) rootView, indicator, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
