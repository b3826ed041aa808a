/*
 * Finds the views of the settings screen and hands them to SettingsActivityBinding. mapBindings
 * fills one slot for each id in sViewsWithIds. The constructor then passes each slot to the field
 * it belongs to. The layout binds no expressions, so the dirty flag only marks the first pass as
 * pending, and executeBindings only clears it.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import cn.wandersnail.widget.textview.SwitchButton;
import cn.galrarex.netdebugger.R;

/**
 * Binding for settings_activity: slot 0 is the root, slots 1 to 12 are found by id. Nothing is bound.
 */
public class SettingsActivityBindingImpl extends SettingsActivityBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers need only match the indices read in the constructor; they must stay below
    // the slot count of 13.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.scrollView, 2);
    sViewsWithIds.put(R.id.switchSortByActiveTime, 3);
    sViewsWithIds.put(R.id.layoutLogCacheSize, 4);
    sViewsWithIds.put(R.id.tvLogCacheSize, 5);
    sViewsWithIds.put(R.id.layoutWriteHisSize, 6);
    sViewsWithIds.put(R.id.tvWriteHisSize, 7);
    sViewsWithIds.put(R.id.layoutPrivacy, 8);
    sViewsWithIds.put(R.id.layoutUpdate, 9);
    sViewsWithIds.put(R.id.tvVersion, 10);
    sViewsWithIds.put(R.id.layoutIcp, 11);
    sViewsWithIds.put(R.id.tvIcp, 12);
  }

  private long mDirtyFlags = -1L;

  public SettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root at 0 plus the twelve id views. null means there are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each field takes the slot its id was mapped to. For example, a gets bindings[11], the
    // layoutIcp slot, and h gets bindings[1], the toolbar.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[6]
        , (ScrollView) bindings[2]
        , (SwitchButton) bindings[3]
        , (Toolbar) bindings[1]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[7]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The only bit, so hasPendingBindings is true until the first executeBindings clears it.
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
    // Returns true for every id and stores nothing, since there is no variable to set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the flag only; no view is written, because nothing is bound.
      mDirtyFlags = 0;
    }
  }
}
