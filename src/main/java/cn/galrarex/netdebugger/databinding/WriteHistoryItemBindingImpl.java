/*
 * Concrete binding for a write-history row. It shows a checkbox-style icon chosen from
 * item.checked and sets the value text from item.data.value. setItem records the item, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the instance lock, then recomputes both views when either bit is set. The
 * encoding text is located by id but not written here.
 */
package cn.galrarex.netdebugger.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.WriteHistory;
import cn.galrarex.netdebugger.ui.comm.WriteDialog;

public class WriteHistoryItemBindingImpl extends WriteHistoryItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Only tvEncoding is mapped by id, into slot 3. mapBindings fills the icon at slot 1 and the
    // value text at slot 2 without id entries.
    viewIdMap.put(R.id.tvEncoding, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final AppCompatTextView textValue;

  public WriteHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 4 covers slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private WriteHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (AppCompatImageView) bindings[1]
      , (RoundTextView) bindings[3]
      );
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textValue = (AppCompatTextView) bindings[2];
    this.textValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means rebind all. Because executeBindings tests the mask 0x3, this bit alone
        // triggers the full update: 0x2 & 0x3 = 0x2, which is non-zero.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Id 6 is the item variable, and any other id returns false. A non-null value that is not a
    // WriteDialog.Item throws ClassCastException at the cast.
    if (6 == variableId) {
      setItem((WriteDialog.Item) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable WriteDialog.Item Item) {
    this.item = Item;
    synchronized(this) {
      // Uses OR so that a pending rebind-all bit is kept rather than overwritten.
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 6 are notified before the rebind is requested.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Because the flags are cleared inside the lock, a setItem that arrives during this pass
      // sets a fresh bit and gets its own rebind instead of being lost.
      mDirtyFlags = 0;
    }
    // Reads the field once into a local so the whole pass works with one item.
    WriteDialog.Item item = this.item;
    String itemDataValue = null;
    Drawable checkDrawable = null;
    WriteHistory itemData = null;
    boolean itemChecked = false;

    // If the item is null, itemChecked stays false and itemData stays null, giving the unchecked
    // drawable and null text.
    if ((dirtyFlags & 0x3L) != 0) {

      if (item != null) {
        // read item.checked
        itemChecked = item.getChecked();
        // read item.data
        itemData = item.getData();
      }
      // The 0x8 and 0x4 bits set below only record which branch was taken in the local copy.
      // Nothing later tests them.
      if((dirtyFlags & 0x3L) != 0) {
        if(itemChecked) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        // read item.checked ? @drawable/ic_chk_checked : @drawable/ic_chk_uncheck
        checkDrawable = itemChecked ? AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_chk_checked) : AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_chk_uncheck);

        // read item.data.value
        itemDataValue = itemData != null ? itemData.getValue() : null;
    }
    // Uses the same mask as the computation above, so the icon and text are always written
    // together.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, checkDrawable);
      TextViewBindingAdapter.setText(this.textValue, itemDataValue);
    }
  }
  // dirty flag, bit 0 (0x1L): item, bit 1 (0x2L): rebind all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
