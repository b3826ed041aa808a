/*
 * Binds the splash layout's appName variable to its text view. setAppName marks a dirty bit and
 * requests a rebind; the later executeBindings pass writes the text when the name or a full rebind
 * is pending. The constructor maps the three views, clears their tags and schedules a first full
 * pass, so the text view is set even if appName is never assigned.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.galrarex.netdebugger.BR;
import cn.galrarex.netdebugger.R;

/**
 * Slot 0 is the root, slot 1 the app name text (tag binding_1), slot 2 the ad container (by id).
 */
public class SplashActivityBindingImpl extends SplashActivityBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the container is found by id, in slot 2; the root and the text view carry binding tags,
    // so they need no entry here.
    sViewsWithIds.put(R.id.container, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  /**
   * 0x1 is appName, 0x2 a full rebind.
   */
  private long mDirtyFlags = -1L;

  public SplashActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. A pending 0x1 is dropped, but 0x2 alone still passes the 0x3 mask
      // in executeBindings, so the name is written anyway.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.appName == variableId) {
      setAppName((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setAppName(@Nullable String appName) {
    this.mAppName = appName;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.appName);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are read and cleared in one locked step, so a setAppName arriving during the
      // pass sets a fresh bit and gets another pass. For example, flags 0x1 after setAppName give
      // 0x1 & 0x3 = 1, so the text is written.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, mAppName);
    }
  }
}
