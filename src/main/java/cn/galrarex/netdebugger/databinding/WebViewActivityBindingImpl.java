/*
 * Concrete binding for the web view screen. The constructor maps four views by slot number, passes
 * three of them to the base fields, clears the root's tag and marks one pending pass. The layout
 * binds no variables, so executeBindings only clears the dirty flags, and hasPendingBindings
 * reports true just until that first pass has run.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import cn.galrarex.netdebugger.R;

/**
 * Binding for web_view_activity: slot 0 is the root, slots 1 to 3 are found by id. Nothing is bound.
 */
public class WebViewActivityBindingImpl extends WebViewActivityBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor: 1 is the toolbar, 2 the
    // web view and 3 the progress bar. Slot 3 is passed first to follow the base constructor's
    // order.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.webView, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  private long mDirtyFlags = -1L;

  public WebViewActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private WebViewActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ProgressBar) bindings[3], (Toolbar) bindings[1], (WebView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
