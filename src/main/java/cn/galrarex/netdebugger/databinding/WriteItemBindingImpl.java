/*
 * Concrete binding for a write_item row. It switches the icon between checked and unchecked
 * drawables based on item.checked, and shows or hides the icon based on chkVisible. Each setter
 * ORs in its own dirty bit (0x1 for item, 0x2 for chkVisible) and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock, then applies
 * only the parts whose mask matches, so changing one variable leaves the other view property
 * untouched. The two edit fields are located by id only, and nothing is bound into them here.
 */
package cn.galrarex.netdebugger.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.comm.WriteDialog;

public class WriteItemBindingImpl extends WriteItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Only the edit fields have id mappings, into slots 2 and 3. The icon takes slot 1 and the
    // root takes slot 0.
    viewIdMap.put(R.id.etHexValue, 2);
    viewIdMap.put(R.id.etAsciiValue, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public WriteItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 4 covers slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private WriteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
) {
    // Slot 3 (etAsciiValue) becomes asciiEdit and slot 2 (etHexValue) becomes hexEdit, matching
    // the id map above.
    super(bindingComponent, root, 0
      , (ClearEditText) bindings[3]
      , (ClearEditText) bindings[2]
      , (AppCompatImageView) bindings[1]
      );
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both masks, 0x5 and 0x6, so a full invalidate recomputes both the
        // drawable and the visibility.
        mDirtyFlags = 0x4L;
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
    // Id 6 is item and id 4 is chkVisible, and unknown ids return false. A non-null value of the
    // wrong type throws ClassCastException.
    if (6 == variableId) {
      setItem((WriteDialog.Item) variable);
    }
    else if (4 == variableId) {
      setChkVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChkVisible(@Nullable Boolean ChkVisible) {
    this.chkVisible = ChkVisible;
    synchronized(this) {
      // Bit 0x2 falls only inside the visibility mask 0x6, so this setter does not reload the
      // drawable.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable WriteDialog.Item Item) {
    this.item = Item;
    synchronized(this) {
      // Bit 0x1 falls only inside the drawable mask 0x5. Since 0x1 & 0x6 = 0, the visibility is
      // left alone.
      mDirtyFlags |= 0x1L;
    }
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
      // Taking and clearing the flags together under the lock means a setter that runs during this
      // pass schedules its own rebind.
      mDirtyFlags = 0;
    }
    WriteDialog.Item item = this.item;
    Drawable checkDrawable = null;
    Boolean chkVisible = this.chkVisible;
    int iconVisibility = 0;
    boolean itemChecked = false;
    boolean chkVisibleValue = false;

    if ((dirtyFlags & 0x5L) != 0) {

        // If the item is null, itemChecked stays false and the unchecked drawable is used.
        if (item != null) {
            // read item.checked
            itemChecked = item.getChecked();
        }
        // The 0x10 and 0x8 bits only record the branch taken in the local copy and are never read
        // afterwards.
        if((dirtyFlags & 0x5L) != 0) {
            if(itemChecked) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // read item.checked ? @drawable/ic_chk_checked : @drawable/ic_chk_uncheck
        checkDrawable = itemChecked ? AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_chk_checked) : AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_chk_uncheck);
    }
    // A null chkVisible unboxes to false, so the icon becomes GONE and gives up its layout space
    // instead of staying reserved as INVISIBLE would.
    if ((dirtyFlags & 0x6L) != 0) {

        // read chkVisible
        chkVisibleValue = ViewDataBinding.safeUnbox(chkVisible);
        // The 0x40 and 0x20 bits only record the branch taken and are not tested later.
        if((dirtyFlags & 0x6L) != 0) {
            if(chkVisibleValue) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        // read chkVisible ? View.VISIBLE : View.GONE
        iconVisibility = ((chkVisibleValue) ? (View.VISIBLE) : (View.GONE));
    }
    // Visibility is written before the drawable. Each write is skipped when its mask misses, so
    // the view keeps its previous value for that property.
    if ((dirtyFlags & 0x6L) != 0) {
      this.iconView.setVisibility(iconVisibility);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, checkDrawable);
    }
  }
  // dirty flag, bit 0 (0x1L): item, bit 1 (0x2L): chkVisible, bit 2 (0x4L): rebind all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
