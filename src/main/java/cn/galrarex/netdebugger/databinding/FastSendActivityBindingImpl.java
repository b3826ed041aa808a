/*
 * Concrete binding for the fast-send screen. Its one expression shows the empty-state text only
 * when the view model's item list is non-null and empty, and hides it otherwise. Setting the view
 * model and any change in the items LiveData each set a dirty bit and request a rebind. Each
 * rebind re-reads viewModel.getItems() and re-registers the LiveData observer in local field slot
 * 0. As is well known for data binding, LiveData changes reach the binding only while a lifecycle
 * owner is set on it.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.FastSend;
import cn.galrarex.netdebugger.ui.fast.FastSendViewModel;

import java.util.List;

public class FastSendActivityBindingImpl extends FastSendActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps toolbar to slot 2 and recyclerView to slot 3. Slots 0 and 1 (the root and the
     * empty-state text) are found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FastSendActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FastSendActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, reserves a single observable slot, which the items LiveData fills
        // in executeBindings.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the empty-state view's binding tag once it has been captured.
        this.noKeyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, included in the 0x7 mask that executeBindings
                // checks.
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
        // Only variable id 10 is accepted, mapped to the view model. Any other id returns false.
        if (10 == variableId) {
            setViewModel((FastSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FastSendViewModel ViewModel) {
        // The field is assigned before the 0x2 bit is set, so the scheduled rebind reads the new
        // model and re-registers the LiveData of that model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the items LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((LiveData<List<FastSend>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(LiveData<List<FastSend>> ViewModelItems, int fieldId) {
        // fieldId 0 reports that the whole value changed. Returning true makes the base class
        // schedule a rebind with the 0x1 bit set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so that changes arriving mid-rebind trigger
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelItemsEmptyViewVisible = 0;
        LiveData<List<FastSend>> viewModelItems = null;
        boolean viewModelItemsEmpty = false;
        FastSendViewModel viewModel = mViewModel;
        List<FastSend> viewModelItemsGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            }
            // Re-registers on every pass. If the view model is null, the null argument drops any
            // earlier LiveData observer.
            updateLiveDataRegistration(0, viewModelItems);


            if (viewModelItems != null) {
                // read viewModel.items.getValue()
                viewModelItemsGetValue = viewModelItems.getValue();
            }


            // A null list leaves viewModelItemsEmpty false. Both a missing view model and a
            // LiveData with no value therefore hide the empty-state text.
            if (viewModelItemsGetValue != null) {
                // read viewModel.items.getValue().isEmpty()
                viewModelItemsEmpty = viewModelItemsGetValue.isEmpty();
            }

            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelItemsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.items.getValue().isEmpty() ? View.VISIBLE : View.GONE
            viewModelItemsEmptyViewVisible = ((viewModelItemsEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // Any of bits 0x1, 0x2 or 0x4 causes noKeyText's visibility to be rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

            this.noKeyText.setVisibility(viewModelItemsEmptyViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
