/*
 * Renders one permission row. A PermissionInfo supplies the name, the description and a status
 * label, and a divider is hidden on the last row. Two inputs feed separate dirty bits, 0x1 for
 * item and 0x2 for last, and bit 0x4 from invalidateAll stands for both. executeBindings therefore
 * tests 0x5 for the text views and 0x6 for the divider. Each setter marks its bit under the
 * instance lock and requests a rebind. The pass then snapshots and clears the bits and updates
 * only the views whose inputs changed.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo;

public class PermissionItemBindingImpl extends PermissionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only ivArrow is looked up by id, at slot 5; the root, tvName, tvStatus, tvDescription
        // and viewDivider take slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView tvDescription;
    @NonNull
    private final View viewDivider;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the pending bits in one locked step, so a setter running meanwhile
        // marks a new change for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDescription = null;
        int viewDividerGONEVISIBLE = 0;
        cn.wandersnail.internal.uicommon.privacy.PermissionInfo item = this.item;
        java.lang.String statusText = null;
        java.lang.Boolean last = this.last;

        java.lang.String itemDisplayName = null;
        boolean safeUnboxLast = false;
        boolean itemEnabled = false;

        // Runs when the item changed (0x1) or on a full redraw (0x4); e.g. setLast alone gives 0x2
        // & 0x5 = 0, which leaves all three texts untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves null texts and enabled false, so the status takes the second
                // of the two labels.
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.enabled
                    itemEnabled = item.getEnabled();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemEnabled) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // status label depends on whether the permission is granted
                statusText = ((itemEnabled) ? ("\u5df2\u5141\u8bb8") : ("\u53bb\u8bbe\u7f6e"));
        }
        // Runs when last changed (0x2) or on a full redraw; e.g. setItem alone gives 0x1 & 0x6 =
        // 0, so the divider keeps its current visibility.
        if (((dirtyFlags & 0x6L) != 0)) {

                // read safeUnbox(last)
                safeUnboxLast = ViewDataBinding.safeUnbox(last);
            if((dirtyFlags & 0x6L) != 0) {
                if(safeUnboxLast) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !safeUnbox(last) ? View.VISIBLE : View.GONE
                viewDividerGONEVISIBLE = ((!safeUnboxLast) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The item-derived texts are written together because they share one dirty check.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, statusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemDisplayName);
        }
        // Unboxing turns a null last into false, so the divider is GONE only when last is true and
        // is shown otherwise.
        if ((dirtyFlags & 0x6L) != 0) {
            this.viewDivider.setVisibility(viewDividerGONEVISIBLE);
        }
    }
    /**
     * Every bit stays set until the constructor's invalidateAll resets it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 and 0x6 checks, so one assignment redraws every
                // bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, whether it came from a setter or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts BR.item and BR.last; other ids return false, and a value of the wrong type fails
        // at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((cn.wandersnail.internal.uicommon.privacy.PermissionInfo) variable);
        }
        else if (BR.last == variableId) {
            setLast((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PermissionInfo Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 limits the next pass to the item texts unless a full redraw is also pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLast(@Nullable Boolean Last) {
        this.last = Last;
        synchronized(this) {
            // Bit 0x2 limits the next pass to the divider unless a full redraw is also pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.last);
        super.requestRebind();
    }

    public PermissionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots from the layout's binding tags and the id table; there are
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PermissionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 5 ivArrow, 2 tvStatus and 1 tvName; no fields are observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag of each view that takes a bound value; ivArrow takes none and is left as
        // it is.
        this.rootLayout.setTag(null);
        this.tvDescription = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvDescription.setTag(null);
        this.viewDivider = (android.view.View) bindings[4];
        this.viewDivider.setTag(null);
        this.tvStatus.setTag(null);
        this.tvName.setTag(null);
        // Links the binding to its root view, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
