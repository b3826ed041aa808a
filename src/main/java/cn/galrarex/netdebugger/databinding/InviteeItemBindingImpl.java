/*
 * Binds one invitee record to a list row. setItem stores the record, sets dirty bit 0x1 and
 * schedules a rebind, and invalidateAll sets 0x2. The next executeBindings writes either the
 * record's nickname or a fixed default label into mboundView1. tvTime is only looked up by ID and
 * handed to the base class; this class never writes to it.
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

import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord;
import cn.galrarex.netdebugger.R;

public class InviteeItemBindingImpl extends InviteeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tvTime fills slot 2 of the bindings array by ID lookup. Slots 0 and 1 hold the root and
        // the bound text view, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTime, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public InviteeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private InviteeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment rather than an OR, and 0x2 falls inside the 0x3 mask that
            // every step of executeBindings checks, so the whole row is redone.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the "item" variable
        if (6 == variableId) {
            setItem((RegisterInviteRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RegisterInviteRecord Item) {
        mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The text is not set here; requestRebind only schedules executeBindings, so several calls
        // before the next pass are applied together.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setItem that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNickname = null;
        boolean itemNicknameNull = false;
        boolean itemNicknameEmpty = false;
        boolean showDefaultName = true;
        java.lang.String displayName = null;
        RegisterInviteRecord item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.getNickname()
                    itemNickname = item.getNickname();
                }

                // read (item.getNickname()) == (null)
                itemNicknameNull = (itemNickname) == (null);
            // 0x20 records a null nickname and 0x10 a non-null one; only 0x10 lets the isEmpty
            // check below run, so that check never dereferences null.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNicknameNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
                if (itemNickname != null) {
                    // read item.getNickname().isEmpty()
                    itemNicknameEmpty = itemNickname.isEmpty();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // a missing or empty nickname shows the default label
            if (!itemNicknameNull) {
                // For example, a nickname of "Tom" gives false and shows "Tom", while "" gives
                // true. A null nickname or a null item skips this line and keeps the default of
                // true.
                showDefaultName = itemNicknameEmpty;
            }
            if(showDefaultName) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            displayName = showDefaultName ? "\u53d7\u9080\u4eba" : itemNickname;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, displayName);
        }
    }
}
