/*
 * Wraps simple_pic_item, whose root view is itself the AppCompatImageView, so getRoot and
 * imageView return the same object. The inflate overloads end in bind, which only checks the root
 * and casts it.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.galrarex.netdebugger.R;

/**
 * View binding for simple_pic_item, whose root is the image view itself.
 */
public final class SimplePicItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  private SimplePicItemBinding(@NonNull AppCompatImageView rootView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params; the add happens below.
    View root = inflater.inflate(R.layout.simple_pic_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePicItemBinding bind(@NonNull View rootView) {
    // Fails early with the parameter's name rather than failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not an AppCompatImageView; no child lookup is made.
    AppCompatImageView imageView = (AppCompatImageView) rootView;
    return new SimplePicItemBinding(imageView, imageView);
  }
}
