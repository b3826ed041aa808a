/*
 * Binds the checked flag of a goods item to two badge views, so that after each bind pass exactly
 * one of viewChecked and viewUnchecked is visible. Setters record what changed as bits in
 * dirtyFlags under the instance lock and then request a rebind. executeBindings later takes and
 * clears those bits and applies only the work they mark. Bit 0x2 means checked changed and bit 0x4
 * means a full redraw. The constructor sets 0x4 through invalidateAll, so the first pass always
 * applies visibility.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.widget.textview.RoundTextView;

public class PayGoodsItemBindingImpl extends PayGoodsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array that mapBindings fills; slots 0 to
        // 2 hold the root and the two badge views, which have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvQuantity, 4);
        sViewsWithIds.put(R.id.layoutAmount, 5);
        sViewsWithIds.put(R.id.tvMoneySymbol, 6);
        sViewsWithIds.put(R.id.tvAmount, 7);
        sViewsWithIds.put(R.id.tvPrice, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RoundTextView viewChecked;
    @NonNull
    private final RoundTextView viewUnchecked;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending bits in one locked step, so a setter that runs during this
        // pass marks a fresh change for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.checked;

        // Only bits 0x2 (checked set) and 0x4 (full redraw) affect this layout; e.g. setChecked on
        // a fresh binding leaves 0x4 | 0x2 = 0x6, and 0x6 & 0x6 = 0x6 runs the update, while a
        // result of 0 touches no view.
        long bindingDirtyFlags = dirtyFlags & 0x6L;
        int viewCheckedVISIBLEViewUncheckedGONE = 0;
        int viewCheckedGONEViewUncheckedVISIBLE = 0;
        if (bindingDirtyFlags != 0) {
            // A null checked unboxes to false, so an unset value shows the unchecked badge.
            boolean checkedV1 = ViewDataBinding.safeUnbox(checked);
            if((bindingDirtyFlags & 0x6L) != 0) {
                if(checkedV1) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

                // read checked.booleanValue() ? View.VISIBLE : View.GONE
                viewCheckedVISIBLEViewUncheckedGONE = ((checkedV1) ? (View.VISIBLE) : (View.GONE));
                // read checked.booleanValue() ? View.GONE : View.VISIBLE
                viewCheckedGONEViewUncheckedVISIBLE = ((checkedV1) ? (View.GONE) : (View.VISIBLE));
        }
        if ((bindingDirtyFlags & 0x6L) != 0) {
            // Both visibilities are written under the same check, so the two badges always flip
            // together.
            this.viewChecked.setVisibility(viewCheckedVISIBLEViewUncheckedGONE);
            this.viewUnchecked.setVisibility(viewCheckedGONEViewUncheckedVISIBLE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already passes the 0x6 check and covers
                // any earlier pending bit.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from setChecked or invalidateAll, means executeBindings
            // still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, telling the caller the value was
        // ignored; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // The value is only stored for getPosition; executeBindings never reads position, so no
        // dirty bit or rebind is involved.
        this.position = Position;
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        // The bit is set under the same lock that executeBindings uses to read and clear it.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property observers are notified before the rebind that updates the badges is scheduled.
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    public PayGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills nine slots from the layout's binding tags and
        // sViewsWithIds; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow sViewsWithIds: 5 is layoutAmount, 7 tvAmount, 6 tvMoneySymbol, 8
        // tvPrice, 4 tvQuantity and 3 tvTitle; zero observed fields are passed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on each bound view once mapBindings has used it to locate the view.
        this.rootLayout.setTag(null);
        this.viewChecked = (cn.wandersnail.widget.textview.RoundTextView) bindings[1];
        this.viewChecked.setTag(null);
        this.viewUnchecked = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.viewUnchecked.setTag(null);
        // Attaches this binding to the root so it can be looked up from that view, then forces the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
