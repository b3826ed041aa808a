/*
 * Binds one row of the mine list. The item's title and value go to two text views, its showArrow
 * flag decides whether the arrow shows, and showDivider shows or hides the divider line. No
 * LiveData is observed, so the only triggers are the two setters and invalidateAll. Each sets a
 * dirty bit that executeBindings tests with mask 0x5 for the item and 0x6 for the divider.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;

public class MineItemBindingImpl extends MineItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView valueText;
    @NonNull
    private final android.view.View dividerView;

    public MineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, title, value and divider, found by binding tags, at 0 to 3, then
        // the two icons from sViewsWithIds at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.valueText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.valueText.setTag(null);
        this.dividerView = (android.view.View) bindings[3];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks, so a full refresh rewrites the texts, the arrow and
                // the divider.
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
        // Id 6 sets the item and id 9 sets the divider flag; any other id returns false.
        if (6 == variableId) {
            setItem((cn.galrarex.netdebugger.entity.XieNetMineItem) variable);
        }
        else if (9 == variableId) {
            setShowDivider((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.galrarex.netdebugger.entity.XieNetMineItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 refreshes only the texts and the arrow; the divider keeps its current
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setShowDivider(@Nullable java.lang.Boolean ShowDivider) {
        this.showDivider = ShowDivider;
        synchronized(this) {
            // Bit 0x2 refreshes only the divider visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
            // Flags are read and cleared under the lock, so a setter called during this pass
            // schedules a new pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        cn.galrarex.netdebugger.entity.XieNetMineItem item = this.item;
        java.lang.String itemValue = null;
        int showDividerBooleanTrueViewVISIBLEViewINVISIBLE = 0;
        boolean showDividerBoolean = false;
        java.lang.Boolean showDivider = this.showDivider;

        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.value
                    itemValue = item.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read showDivider, null counts as false
                showDividerBoolean = ViewDataBinding.safeUnbox(showDivider);
            if ((dirtyFlags & 0x6L) != 0) {
                if (showDividerBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read showDivider ? View.VISIBLE : View.INVISIBLE
                showDividerBooleanTrueViewVISIBLEViewINVISIBLE = ((showDividerBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: setItem alone sets 0x1. Since 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, the
        // texts and arrow update while the divider keeps its visibility.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemValue);
            // The arrow shows when there is no item or when the item asks for it. Otherwise it is
            // GONE and gives up its space in the layout.
            this.arrowIconView.setVisibility(item == null || item.getShowArrow() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // INVISIBLE, unlike GONE, keeps the divider's space in the layout whether it is shown
            // or not.
            this.dividerView.setVisibility(showDividerBooleanTrueViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showDivider
        flag 2 (0x4L): null
        flag 3 (0x8L): showDivider ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): showDivider ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
