/*
 * Gives typed access to the splash_activity view tree: the ad container view and the appName
 * variable, whose setter the concrete binding implements. Callers get an instance either from
 * inflate, which creates the views and the binding together, or from bind on a root already
 * inflated from the same layout. Both paths use the default binding component.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;

/**
 * Base binding for splash_activity: the container that receives the splash ad, and the app name
 * shown under it.
 */
public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Holds the last value given to setAppName. getAppName returns it straight away, although the
   * text view only changes on the next binding pass.
   */
  @Bindable
  protected String mAppName;

  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setAppName(@Nullable String appName);

  @Nullable
  public String getAppName() {
    return mAppName;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return (SplashActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.splash_activity);
  }
}
