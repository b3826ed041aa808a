/*
 * Holds the twelve views of the settings screen under one-letter field names, and gives the ways
 * to create the binding. inflate and bind both go through ViewDataBinding with settings_activity
 * and the default component. ViewDataBinding returns the concrete subclass, which passes in the
 * views it found. The class declares no variables, so the screen's code reads and sets these views
 * directly.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.SwitchButton;
import cn.galrarex.netdebugger.R;

/**
 * Base binding for settings_activity, a layout with no variables. SettingsActivity reads the views
 * by one-letter names, which follow the ids in name order (given beside each field).
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
  /** layoutIcp: ICP record row */
  @NonNull
  public final LinearLayout a;

  /** layoutLogCacheSize: log cache size row */
  @NonNull
  public final LinearLayout b;

  /** layoutPrivacy: privacy settings row */
  @NonNull
  public final LinearLayout c;

  /** layoutUpdate: version / update row */
  @NonNull
  public final LinearLayout d;

  /** layoutWriteHisSize: write history size row */
  @NonNull
  public final LinearLayout e;

  /** scrollView */
  @NonNull
  public final ScrollView f;

  /** switchSortByActiveTime: recently active connections first */
  @NonNull
  public final SwitchButton g;

  /** toolbar */
  @NonNull
  public final Toolbar h;

  /** tvIcp */
  @NonNull
  public final AppCompatTextView i;

  /** tvLogCacheSize */
  @NonNull
  public final AppCompatTextView j;

  /** tvVersion */
  @NonNull
  public final AppCompatTextView k;

  /** tvWriteHisSize */
  @NonNull
  public final AppCompatTextView l;

  /**
   * The parameters follow field order a to l, not slot order. SettingsActivityBindingImpl passes
   * the slot that matches each field, so adding a view means changing both lists together.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout a, LinearLayout b, LinearLayout c, LinearLayout d, LinearLayout e, ScrollView f,
      SwitchButton g, Toolbar h, AppCompatTextView i, AppCompatTextView j, AppCompatTextView k,
      AppCompatTextView l) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal builds the concrete binding registered for settings_activity; the type
    // argument fixes the return type as this base class.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsActivityBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of a settings_activity layout, because the binding
    // class is chosen by that layout id.
    return (SettingsActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.settings_activity);
  }
}
