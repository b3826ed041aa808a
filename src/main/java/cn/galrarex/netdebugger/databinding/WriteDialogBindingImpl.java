/*
 * Concrete binding for write_dialog with no variables or expressions. It locates the eight
 * id-bearing views, hands them to the parent constructor, and keeps only the dirty-flag
 * bookkeeping. viewIdMap assigns each view id a slot in the array returned by mapBindings, with
 * slot 0 holding the root ConstraintLayout. executeBindings only clears the flag, so a rebind
 * changes no view.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;

public class WriteDialogBindingImpl extends WriteDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // The slot numbers must match the casts in the private constructor. For example, tvTitle in
    // slot 1 becomes titleText and rbHex in slot 3 becomes hexButton.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.tvTitle, 1);
    viewIdMap.put(R.id.encodingGroup, 2);
    viewIdMap.put(R.id.rbHex, 3);
    viewIdMap.put(R.id.rbAscii, 4);
    viewIdMap.put(R.id.rbUtf8, 5);
    viewIdMap.put(R.id.recyclerView, 6);
    viewIdMap.put(R.id.tvOk, 7);
    viewIdMap.put(R.id.tvCancel, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public WriteDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 9 covers the root at slot 0 plus the eight mapped ids at slots 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }
  private WriteDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because no observable fields are tracked, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0
      , (RadioGroup) bindings[2]
      , (RadioButton) bindings[4]
      , (RadioButton) bindings[3]
      , (RadioButton) bindings[5]
      , (RecyclerView) bindings[6]
      , (AppCompatTextView) bindings[8]
      , (AppCompatTextView) bindings[7]
      , (AppCompatTextView) bindings[1]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag attaches this binding to the root view so that a later lookup on the same view
    // can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag here. Setting it makes hasPendingBindings return true until
        // executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every id and stores nothing, because this class has no variable fields to assign.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the flag under the same lock that invalidateAll uses, so hasPendingBindings sees a
    // consistent value. No view is touched.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag, bit 0 (0x1L): rebind all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
