/*
 * Concrete binding for recommend_app_item that copies the bound RecommendApp's name and
 * description into two text views. setApp and invalidateAll set bits in dirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits under the lock, then updates both
 * texts if bit 0x1 (app set) or 0x2 (full invalidation) is on. The name and description views are
 * not in viewsIdMap and are held privately, while the icon goes to the base field.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.internal.api.entity.resp.RecommendApp;
import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;

public class RecommendAppItemBindingImpl extends RecommendAppItemBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        // Only the icon is listed by id, at slot 3; slots 1 and 2 for the text views are not
        // listed here.
        viewsIdMap.put(R.id.icon, 3);
    }

    /**
     * Bit 0x1 means app was set and 0x2 means full invalidation; the initial -1 has every bit on,
     * so the first executeBindings updates everything.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatTextView name;

    @NonNull
    private final AppCompatTextView description;

    public RecommendAppItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 sizes the array for the root, the two text views and the icon.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, includedLayouts, viewsIdMap));
    }

    @Override
    protected void executeBindings() {
        // Copying the flags out and zeroing them inside the lock lets a setApp arriving
        // mid-binding set fresh bits that the next pass will handle.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecommendApp app = this.app;
        String appName = null;
        String appDescription = null;
        // Mask 0x3 accepts either reason; e.g. after only invalidateAll the flags are 2, and 2 & 3
        // is nonzero. A null app leaves both strings null, so both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (app != null) {
                appName = app.getName();
                appDescription = app.getDescription();
            }
        }
        // The same mask guards the writes, so nothing is touched when the flags are 0.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, appName);
            TextViewBindingAdapter.setText(this.description, appDescription);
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
            // 2 marks a full rebind, distinct from the 0x1 bit that setApp sets.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the app variable; any other id returns false and changes nothing.
        if (1 == variableId) {
            setApp((RecommendApp) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setApp(@Nullable RecommendApp app) {
        // The field is written before the dirty bit, so executeBindings, which reads app after
        // taking the flags, sees this value.
        this.app = app;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners of property 1 are told of the change before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    private RecommendAppItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (RoundImageView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // name and description take slots 1 and 2, and their tags are cleared like the root's.
        this.name = (AppCompatTextView) bindings[1];
        this.name.setTag(null);
        this.description = (AppCompatTextView) bindings[2];
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
