/*
 * Binds the permission usage explanation dialog's layout by finding the root ConstraintLayout, the
 * content layout and the title and explanation text views, then passing them to the base binding
 * class. It declares no variables and observes nothing, so a rebind only clears the dirty flag and
 * never changes a view.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.wandersnail.internal.uicommon.R;

public class PermissionUsageExplanationDialogBindingImpl extends PermissionUsageExplanationDialogBinding  {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            // Gives the views found by ID fixed slots: the content layout at 1, the title at 2 and
            // the explanation at 3. Slot 0 holds the root.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.content, 1);
            sViewsWithIds.put(R.id.tvTitle, 2);
            sViewsWithIds.put(R.id.tvExplanation, 3);
        }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

        public PermissionUsageExplanationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // mapBindings fills a 4-slot array, one slot for each view above plus the root.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
        private PermissionUsageExplanationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Passes zero local fields because nothing is observed. Slot 3 goes before slot 2, so
            // the argument order follows the parameter list, not the slot numbers.
            super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                );
            this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout2.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Bit 0x1 is the only flag. It keeps hasPendingBindings true until
                    // executeBindings clears it.
                    mDirtyFlags = 0x1L;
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
            // Accepts any ID and ignores the value, because the layout has no variables.
            return true;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): null
        flag mapping end*/
}
