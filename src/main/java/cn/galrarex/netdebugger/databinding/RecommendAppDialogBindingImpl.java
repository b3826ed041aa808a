/*
 * Concrete data binding for recommend_app_dialog with views only and no variables. The public
 * constructor collects the root and six mapped views with mapBindings. The private constructor
 * hands the array slots to the base fields in the base constructor's parameter order, which
 * differs from the slot numbering. dirtyFlags starts at -1, invalidateAll sets it to 1 and
 * executeBindings clears it, all under the object's lock that hasPendingBindings also takes.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;

public class RecommendAppDialogBindingImpl extends RecommendAppDialogBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        // Slot numbers index the bindings array; 0 is kept for the root, so the six ids fill slots
        // 1 to 6.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.tvTitle, 1);
        viewsIdMap.put(R.id.recyclerView, 2);
        viewsIdMap.put(R.id.space, 3);
        viewsIdMap.put(R.id.tvCancel, 4);
        viewsIdMap.put(R.id.verticalDivider, 5);
        viewsIdMap.put(R.id.tvExit, 6);
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public RecommendAppDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six views in viewsIdMap.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, includedLayouts, viewsIdMap));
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
        // With no variables declared, any id is still answered with true.
        boolean variableSet = true;
        return variableSet;
    }

    private RecommendAppDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Slots are reordered to fit the parameter list: recyclerView is slot 2, space 3, tvCancel
        // 4, tvExit 6, tvTitle 1 and verticalDivider 5.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (View) bindings[5]
        );
        // The root stays private here; bindings[0] must be a ConstraintLayout or the cast fails.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
