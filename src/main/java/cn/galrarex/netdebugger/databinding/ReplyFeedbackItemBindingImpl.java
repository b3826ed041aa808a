/*
 * Shows the content text of one ReplyFeedback in its row and exposes tvTime to the base class.
 * setItem stores the item, raises bit 0x1 and requests a rebind. invalidateAll raises bit 0x2.
 * executeBindings copies item.getContent() into the content view whenever either bit is set.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.internal.api.entity.resp.ReplyFeedback;
import cn.galrarex.netdebugger.R;

/**
 * Binds the content of one ReplyFeedback; the adapter fills tvTime itself.
 */
public class ReplyFeedbackItemBindingImpl extends ReplyFeedbackItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and 1 the content text (by tag); tvTime is found by id.
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the only one found by id; the slot count given to mapBindings is 3.
        sViewsWithIds.put(R.id.tvTime, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView contentView;

    private long mDirtyFlags = -1L;

    public ReplyFeedbackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the content text, and tvTime.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReplyFeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: the item is a plain object and is not observed, so only setItem or
        // invalidateAll cause a rebind.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (AppCompatTextView) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag, so the first pass writes the content even if no item has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, which the 0x3 mask in executeBindings covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 6 is the one this binding accepts for item, also passed to notifyPropertyChanged;
        // other ids return false.
        if (6 == variableId) {
            setItem((ReplyFeedback) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ReplyFeedback Item) {
        // Assigns the item field declared in ReplyFeedbackItemBinding.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so an item set while binding stays
            // set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReplyFeedback item = this.item;
        // 0x3 = item 0x1 | full 0x2
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item clears the content text, because setText gets null.
            TextViewBindingAdapter.setText(this.contentView, item != null ? item.getContent() : null);
        }
    }
}
