/*
 * Fills one goods row from an AppGoods. The name and current price go into two text views, and the
 * item's checked state shows one of two rounded text views while hiding the other. The item is a
 * plain object and is not observed. The row therefore refreshes only when setItem or invalidateAll
 * sets a dirty bit and the scheduled executeBindings runs.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.UiCommonBR;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tvMoneySymbol has an id but no binding expression, so it is mapped to slot 5 through
        // this table.
        sViewsWithIds.put(R.id.tvMoneySymbol, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView1;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView2;

    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 and 2 are the rounded views, 3 is the name, 4 is the current
        // price and 5 is the money symbol.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which matches onFieldChange never reacting to anything.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (cn.wandersnail.widget.textview.RoundTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvNowPrice.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with the item bit 0x1 it forms the 0x3
                // mask that executeBindings checks.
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
        if (UiCommonBR.ITEM == variableId) {
            setItem((cn.wandersnail.internal.api.entity.resp.AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.AppGoods Item) {
        this.mItem = Item;
        synchronized(this) {
            // Any setItem call, even with the same object, marks the row dirty. Changing fields on
            // the bound AppGoods without calling this again leaves the row stale.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(UiCommonBR.ITEM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set during the pass schedule another pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.api.entity.resp.AppGoods item = mItem;
        // read item.name
        java.lang.String itemName = null;
        // read item.checked
        boolean itemChecked = false;
        // read (item.checked) ? (View.VISIBLE) : (View.GONE)
        int itemCheckedViewVISIBLEViewGONE = 0;
        // read item != null
        boolean itemJavaLangObjectNull = false;
        // read (item.checked) ? (View.GONE) : (View.VISIBLE)
        int itemCheckedViewGONEViewVISIBLE = 0;
        // read item.nowPriceStr
        java.lang.String itemNowPriceStr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read item != null
                    itemJavaLangObjectNull = (item) != (null);
                // A null item leaves checked false and both strings null, so the row shows as
                // unchecked with empty texts.
                if (itemJavaLangObjectNull) {


                    // read item.checked
                    itemChecked = item.getChecked();
                    // read item.nowPriceStr
                    itemNowPriceStr = item.getNowPriceStr();
                    // read item.name
                    itemName = item.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemChecked) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read (item.checked) ? (View.VISIBLE) : (View.GONE)
                itemCheckedViewVISIBLEViewGONE = ((itemChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (item.checked) ? (View.GONE) : (View.VISIBLE)
                itemCheckedViewGONEViewVISIBLE = ((itemChecked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: checked true gives mboundView1 VISIBLE and mboundView2 GONE; checked false
        // swaps them. So exactly one of the two rounded views shows at a time.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(itemCheckedViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(itemCheckedViewGONEViewVISIBLE);
            // A null price or name clears the text view rather than keeping the previous row's
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNowPrice, itemNowPriceStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L), flag 4 (0x10L): item is not checked
        flag 3 (0x8L), flag 5 (0x20L): item is checked
    flag mapping end*/
}
