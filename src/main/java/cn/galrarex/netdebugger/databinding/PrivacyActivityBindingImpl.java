/*
 * Concrete binding for privacy_activity that holds views but binds no variables. The public
 * constructor resolves the views through mapBindings. The private constructor then casts the array
 * slots into the base fields, clears the root tag and schedules a rebind. dirtyFlags records
 * whether a rebind is pending: it starts at -1, invalidateAll sets it to 1 and executeBindings
 * resets it to 0, each under the object's lock.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import cn.galrarex.netdebugger.R;

public class PrivacyActivityBindingImpl extends PrivacyActivityBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so toolbar and
        // container take slots 1 and 2.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.toolbar, 1);
        viewsIdMap.put(R.id.container, 2);
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public PrivacyActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array for the root plus the two mapped views.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, includedLayouts, viewsIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, yet every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    private PrivacyActivityBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which observes nothing.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (Toolbar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so later lookups of that view can return
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
