/*
 * Binds one benefit-package row. The constructor captures the row's views by index and keeps the
 * current BenefitPackage item. On each rebind the item's name goes into tvName, and tvTransfer is
 * shown only when the item's canTransfer is true. setItem and invalidateAll raise bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the same
 * lock, and updates the views only when bit 0x1 or 0x2 is set. The item itself is not observed, so
 * changes inside it appear only after setItem or invalidateAll is called again.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BenefitPackageItemBindingImpl extends BenefitPackageItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id found in the layout to its slot in the bindings array. Slots 0 to 2
        // are not listed here; those views have their tags reset to null in the constructor once
        // they are captured.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.content, 3);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.tvConsume, 4);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.tvCreateTime, 5);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.tvExpireTime, 6);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.bottomSpace, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BenefitPackageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots, indexes 0 to 7, which is the highest index in
        // sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public BenefitPackageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot and the order of the parent
        // constructor's parameters, or construction fails. The local field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvTransfer.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value of mDirtyFlags with 0x2, so the first
        // executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh and lies inside the 0x3 mask that executeBindings
                // checks. The row is therefore drawn even if setItem was never called: with a null
                // item, tvName gets no text and tvTransfer is GONE.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit raised by setItem or invalidateAll is still waiting for
            // executeBindings to clear it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id checked here is the same one passed to notifyPropertyChanged in setItem. Any
        // other id leaves the binding unchanged and returns false.
        if (6 == variableId) {
            setItem((cn.wandersnail.internal.api.entity.resp.BenefitPackage) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.BenefitPackage Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 records that the item changed; executeBindings reads it under this same
            // lock, together with 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so every change notice is ignored and no
        // rebind follows from it.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step. A setItem that arrives during this
        // pass raises a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.api.entity.resp.BenefitPackage item = mItem;
        java.lang.String itemName = null;
        int itemTransferVISIBLEGONE = 0;
        java.lang.Boolean itemCanTransfer = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves both name and canTransfer null.
                if (item != null) {
                    // read item.canTransfer
                    itemCanTransfer = item.getCanTransfer();
                    // read item.name
                    itemName = item.getName();
                }


                // read safeUnbox(item.canTransfer)
                boolean itemCanTransferJavaLangObjectNull = false;
                // read safeUnbox(item.canTransfer)
                itemCanTransferJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(itemCanTransfer);
            // safeUnbox above turns a null canTransfer into false, so a missing value hides
            // tvTransfer. Bits 0x4 and 0x8 only record locally which branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCanTransferJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read safeUnbox(item.canTransfer) ? View.VISIBLE : View.GONE
                itemTransferVISIBLEGONE = ((itemCanTransferJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: an item with a name and canTransfer null puts that name in tvName and sets
        // tvTransfer to GONE; the same item with canTransfer true sets tvTransfer to VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            this.tvTransfer.setVisibility(itemTransferVISIBLEGONE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any
     * binding pass runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
