/*
 * Shows a FastSend item's name in the single text view of the fast_send_item layout. setItem
 * stores the item, sets a dirty bit and asks for a rebind. executeBindings later reads and clears
 * the dirty bits under this object's lock and copies the name into the view. A null item puts null
 * text in the view. The item itself is not observed, so later changes to its name show only after
 * setItem or invalidateAll is called again.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.galrarex.netdebugger.data.local.entity.FastSend;

public class FastSendItemBindingImpl extends FastSendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final AppCompatTextView nameView;

    /**
     * Dirty bits: 0x1 means the item changed and 0x2 means everything must be rebound. Every read
     * and write of this field is synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public FastSendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped, the root and the name view; with no ids or includes, only the
        // layout's bound views fill them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FastSendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout and slot 1 is the name view.
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nameView = (AppCompatTextView) bindings[1];
        this.nameView.setTag(null);

        this.setRootTag(root);
        // Runs at construction so the first executeBindings writes the view even before setItem is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, so a pending item bit is dropped; 0x2
                // alone still passes the 0x3 mask in executeBindings, so the name is re-read
                // anyway.
                mDirtyFlags = 2L;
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
        // Only variable id 6 is recognised; any other id leaves state untouched and returns false.
        if (6 == variableId) {
            // A value that is not a FastSend throws ClassCastException here.
            setItem((FastSend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable FastSend Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers are told of the change before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setItem that lands during
        // binding sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        cn.galrarex.netdebugger.data.local.entity.FastSend item = this.item;

        // Either bit forces the name to be re-read; with a null item, itemName stays null and the
        // text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, itemName);
        }
    }
}
