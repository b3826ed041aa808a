/*
 * Renders one payment method row from a PayMethodItem. It sets the title and method texts, shows a
 * discount badge only when the item has a discount, and tints the status icon by whether the item
 * is checked. setItem marks bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll
 * marks 0x2 for a full redraw. executeBindings reads the item once and derives every value from it
 * whenever either bit is set. Because all bound views depend on that one item, any change rewrites
 * all of them.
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

public class PayMethodItemBindingImpl extends PayMethodItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only ivIcon is found by id, at slot 5; the root, tvTitle, tvDiscount, tvMethod and
        // ivStatus take slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RoundTextView tvDiscount;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the pending bits atomically, so a setItem that runs meanwhile schedules
        // another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for a null item: no discount, not checked and null text.
        int tvDiscountVISIBLEGONE = 0;
        boolean itemDiscount = false;
        int colorValue = 0;
        java.lang.String itemMethod = null;
        cn.wandersnail.internal.uicommon.vip.PayMethodItem item = this.item;
        java.lang.String itemTitle = null;
        boolean itemChecked = false;

        // 0x3 combines item changed (0x1) and full redraw (0x2); e.g. setItem right after
        // construction leaves 0x2 | 0x1 = 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item these reads are skipped and the defaults above stay in force.
                if (item != null) {
                    // read item.discount
                    itemDiscount = item.getDiscount();
                    // read item.method
                    itemMethod = item.getMethod();
                    // read item.title
                    itemTitle = item.getTitle();
                    itemChecked = item.getChecked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDiscount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemChecked) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read item.discount ? View.VISIBLE : View.GONE
                tvDiscountVISIBLEGONE = ((itemDiscount) ? (View.VISIBLE) : (View.GONE));


                // read item.checked ? @color/vip : @color/vipGray
                colorValue = ((itemChecked) ? (getColorFromResource(ivStatus, R.color.vip)) : (getColorFromResource(ivStatus, R.color.vipGray)));
        }
        // colorValue holds vip when the item is checked and vipGray otherwise, both resolved
        // through the resources of ivStatus.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {

                // setImageTintList exists only from API 21, so older builds skip this line and the
                // icon is not recoloured here.
                this.ivStatus.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorValue));
            }
            // GONE rather than INVISIBLE lets the badge drop out of the layout when there is no
            // discount.
            this.tvDiscount.setVisibility(tvDiscountVISIBLEGONE);
            // The adapter skips the write when the text content is unchanged; null text shows
            // nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMethod, itemMethod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll overwrites them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing, because 0x2 alone already triggers every view
                // update.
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
        // Only BR.item is accepted; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((cn.wandersnail.internal.uicommon.vip.PayMethodItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.uicommon.vip.PayMethodItem Item) {
        this.item = Item;
        synchronized(this) {
            // Marked under the lock shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told before the rebind is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public PayMethodItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indices 0 to 4 for the bound views and 5 for ivIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PayMethodItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 4 ivStatus, 5 ivIcon, 3 tvMethod and 1 tvTitle; no fields are observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tag of each view that takes a bound value; ivIcon takes none and is left as
        // it is.
        this.ivStatus.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDiscount = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.tvDiscount.setTag(null);
        this.tvMethod.setTag(null);
        this.tvTitle.setTag(null);
        // Registers this binding on the root view, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
