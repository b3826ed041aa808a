/*
 * Concrete binding for `add_fast_send_dialog`. A static table assigns each view id a slot in the
 * array that `mapBindings` fills from the view tree, and the constructor passes those slots to the
 * superclass. The layout has no variables or observed fields. The single dirty flag only records
 * whether a rebind is pending until `executeBindings` clears it.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.netdebugger.R;

public class AddFastSendDialogBindingImpl extends AddFastSendDialogBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root layout and slots 1 to 10 hold the views with ids. The casts in the
        // private constructor read these exact indices, so changing a slot here means changing its
        // cast too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.encodingGroup, 3);
        sViewsWithIds.put(R.id.rbHex, 4);
        sViewsWithIds.put(R.id.rbAscii, 5);
        sViewsWithIds.put(R.id.rbUtf8, 6);
        sViewsWithIds.put(R.id.etHexValue, 7);
        sViewsWithIds.put(R.id.etAsciiValue, 8);
        sViewsWithIds.put(R.id.tvOk, 9);
        sViewsWithIds.put(R.id.tvCancel, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AddFastSendDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten views listed in `sViewsWithIds`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddFastSendDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // `0` local fields, because nothing observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[3]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[8]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[7]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, then `setRootTag` ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so `hasPendingBindings` is true until
        // the first `executeBindings`.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used, since there are no variables to track one by one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind is still pending; only `executeBindings` resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every call returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression is evaluated; the only effect is clearing the dirty flag.
            mDirtyFlags = 0;
        }
    }
}
