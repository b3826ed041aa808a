/*
 * Binds an editable row: the item's data string goes into the edit text, its checked state chooses
 * one of two box icons, and chkVisible shows or removes that icon. Each setter ORs its own bit
 * into a shared dirty mask under the object lock and requests a rebind. executeBindings takes and
 * clears the mask, then recomputes and writes only the groups whose bits are set, so changing
 * visibility alone leaves the text untouched. The constructor takes the root, image and edit views
 * from a three-slot array and calls invalidateAll to force a first full pass.
 */
package cn.melbevel.netdebugger.databinding;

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
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.comm.WriteDialog;

public class WriteItemBindingImpl extends WriteItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout constraintLayout;
    /**
     * Bits: 0x1 means the item changed, 0x2 means chkVisible changed, and 0x4 means a full
     * refresh; the constructor's invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;
    public WriteItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private WriteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the edit text and slot 1 the image view, following the parent
        // constructor's parameter order; slot 0 is the root.
        super(bindingComponent, root, 0
            , (ClearEditText) bindings[2]
            , (AppCompatImageView) bindings[1]
            );
        // Each bound view's tag is cleared, and setRootTag then stores this binding on the root.
        this.etValue.setTag(null);
        this.imageView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 4 and 2 are the item and chkVisible variables; for any other id nothing is stored
        // and false is returned.
        if (4 == variableId) {
            setItem((WriteDialog.Item) variable);
        }
        else if (2 == variableId) {
            // A non-null value that is not a Boolean makes this cast throw ClassCastException.
            setChkVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable WriteDialog.Item Item) {
        // The field is written before the bit is set, so the scheduled pass reads the new item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the generated binding id of the "item" variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setChkVisible(@Nullable Boolean ChkVisible) {
        this.chkVisible = ChkVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 2 is the generated binding id of the "chkVisible" variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step, so a setter running during the view
        // writes schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WriteDialog.Item item = this.item;
        Boolean chkVisible = this.chkVisible;
        int chkVisibility = 0;
        String itemData = null;
        Drawable checkDrawable = null;
        boolean itemGetChecked = false;
        boolean chkVisibleValue = false;

        // Mask 0x5 means item or full refresh; for example, after setItem alone the mask is 0x1,
        // so this branch runs while the 0x6 visibility branch is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                // read item != null
                boolean itemNotNull = (item) != (null);
                // With a null item the text stays null and checked stays false, which selects the
                // unchecked icon.
                if (itemNotNull) {
                    itemData = item.getData();
                    itemGetChecked = item.getChecked();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemGetChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // checked or unchecked box icon
                checkDrawable = itemGetChecked ? AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_chk_checked) : AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_chk_uncheck);
        }
        // Mask 0x6 means chkVisible or full refresh; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(chkVisible)
                chkVisibleValue = ViewDataBinding.safeUnbox(chkVisible);
            if((dirtyFlags & 0x6L) != 0) {
                if(chkVisibleValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read safeUnbox(chkVisible) ? View.VISIBLE : View.GONE
                chkVisibility = ((chkVisibleValue) ? (View.VISIBLE) : (View.GONE));
        }
        // Text and icon are written only when the item group was recomputed, so their default
        // locals never reach the views.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.etValue, itemData);
            ImageViewBindingAdapter.setImageDrawable(this.imageView, checkDrawable);
        }
        // Example: setChkVisible(null) alone gives a mask of 0x2, so only this write runs, and the
        // icon becomes GONE, which removes it from layout rather than just hiding it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView.setVisibility(chkVisibility);
        }
    }
}
