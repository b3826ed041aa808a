/*
 * Fills a history row from a WriteDialog.Item: the item's data string goes into the text view, and
 * its checked state picks one of two box icons for the image view. setItem and invalidateAll set
 * bits in a shared dirty mask and request a rebind. executeBindings later takes and clears that
 * mask under the object lock, and writes the views only when an item or full-refresh bit is
 * present. Without an id map, the constructor takes the root, image and text views from a
 * three-slot array and clears their tags.
 */
package cn.melbevel.netdebugger.databinding;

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

import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.comm.WriteDialog;

public class WriteHistoryItemBindingImpl extends WriteHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        // There is no id map, so mapBindings fills the three slots (root, image view, text view)
        // without looking views up by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final AppCompatTextView textView;
    /**
     * Bit 0x1 marks a changed item and 0x2 a full refresh; the constructor's invalidateAll
     * replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public WriteHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private WriteHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.textView = (AppCompatTextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the item variable, id 4, is accepted; any other id makes this return false, so the
        // caller learns that this layout lacks that variable.
        if (4 == variableId) {
            setItem((WriteDialog.Item) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable WriteDialog.Item Item) {
        // The field is stored before the item bit is set under the lock, so the pass that runs
        // afterwards reads the new item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the generated binding id of the "item" variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so a setItem arriving during the view
        // writes sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WriteDialog.Item item = this.item;
        String itemData = null;
        Drawable checkDrawable = null;
        boolean itemGetChecked = false;

        // Mask 0x3 covers both the item bit and the full-refresh bit, so the first pass after
        // construction also fills the row.
        if ((dirtyFlags & 0x3L) != 0) {
                // read item != null
                boolean itemNotNull = (item) != (null);
                // A null item leaves the data null and checked false; for example, setItem(null)
                // yields null text and the unchecked icon.
                if (itemNotNull) {
                    itemData = item.getData();
                    itemGetChecked = item.getChecked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemGetChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // checked or unchecked box icon
                checkDrawable = itemGetChecked ? AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_chk_checked) : AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_chk_uncheck);
        }
        // Icon and text are always written together, because both depend on the same item; the
        // icon is resolved with the image view's context.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, checkDrawable);
            TextViewBindingAdapter.setText(this.textView, itemData);
        }
    }
}
