/*
 * Implements the purchase-goods binding by recording what changed as bits in a flag set, then
 * writing view model values into the views on the next binding pass. The constructor maps the
 * layout's views into an array, stores them and marks everything dirty. setViewModel and the three
 * LiveData callbacks only set bits and request a rebind. executeBindings later takes and clears
 * the bits, re-registers observers on the model's title, initialized and payBtnText LiveData,
 * reads their values, and updates only the views whose inputs changed: the title text, the confirm
 * button text and the scroll view's visibility. Bits are read and written only under the instance
 * lock.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.BindingVariables;
import cn.wandersnail.internal.uicommon.UiCommonResources;

public class PurchaseGoodsActivityBindingImpl extends PurchaseGoodsActivityBinding {

    @SuppressWarnings("unused")
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 4 to 10 of the 11-slot bindings array. The constructor's casts
     * show that slots 0 to 3 hold the root, the title, the scroll view and the confirm button.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(UiCommonResources.id.topView, 4);
        sViewsWithIds.put(UiCommonResources.id.webView, 5);
        sViewsWithIds.put(UiCommonResources.id.ivClose, 6);
        sViewsWithIds.put(UiCommonResources.id.recyclerView, 7);
        sViewsWithIds.put(UiCommonResources.id.recyclerPayMethod, 8);
        sViewsWithIds.put(UiCommonResources.id.tvPayTips, 9);
        sViewsWithIds.put(UiCommonResources.id.webViewAction, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * Bits 0 to 2 mark a changed LiveData, bit 3 a new view model and bit 4 a full refresh, as
     * listed in the mapping at the end. The starting all-ones value is overwritten by
     * invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public PurchaseGoodsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 11-slot array by walking the views under root, using sViewsWithIds
        // for slots 4 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public PurchaseGoodsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching registration ids 0 to 2 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[4]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.webkit.WebView) bindings[5]
            , (android.webkit.WebView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to locate these views. setRootTag then ties the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.tvOk.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes every bound view even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because bit 4 alone already makes every group in
                // executeBindings run.
                mDirtyFlags = 0x10L;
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
        // Only the viewModel variable is handled. Any other id returns false, so the caller can
        // tell it was not applied.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.pay.PurchaseGoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.pay.PurchaseGoodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is part of every group mask (0x19, 0x1a and 0x1c), so a new model recomputes
            // all three bound views.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own bindable properties that viewModel changed,
        // then schedules the pass.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is title, 1 is
        // initialized and 2 is payBtnText. A true result tells the library that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInitialized((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPayBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // LiveData changes arrive with the catch-all field id, and only that id sets the title
        // bit.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelInitialized(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelInitialized, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPayBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPayBtnText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and resets them under the lock. A change that arrives while
        // the views are being updated then sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelInitialized = false;
        java.lang.String ViewModelTitleGetValue = null;
        java.lang.Boolean ViewModelInitializedGetValue = null;
        cn.wandersnail.internal.uicommon.pay.PurchaseGoodsViewModel viewModel = mViewModel;
        int viewModelInitializedViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPayBtnTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelInitialized = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPayBtnText = null;

        // 0x1f covers bits 0 to 4; if none of them is set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means bit 0, 3 or 4, so the title is read again when its LiveData fired, the
            // model changed or a full refresh was requested. For example, if only the title
            // changed, dirtyFlags is 0x1: this group runs, the 0x1a and 0x1c groups do not, and
            // only tvTitle is written.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Registers slot 0 on the current title LiveData, so a new model's title is
                    // the one being observed. With no model, the slot is given null.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        ViewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.initialized
                        viewModelInitialized = viewModel.getInitialized();
                    }
                    updateLiveDataRegistration(1, viewModelInitialized);


                    if (viewModelInitialized != null) {
                        // read viewModel.initialized.getValue()
                        ViewModelInitializedGetValue = viewModelInitialized.getValue();
                    }


                    // read safeUnbox(viewModel.initialized.getValue())
                    ViewModelInitialized = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelInitializedGetValue);
                // safeUnbox turns a null value, or a null model, into false, so the scroll view
                // stays GONE until initialized holds true. Bits 5 and 6 record which branch was
                // chosen.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(ViewModelInitialized) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewModelInitialized ? View.VISIBLE : View.GONE
                    viewModelInitializedViewVISIBLEViewGONE = ViewModelInitialized ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.payBtnText
                        viewModelPayBtnText = viewModel.getPayBtnText();
                    }
                    // Slot 2 follows payBtnText the same way slot 0 follows title.
                    updateLiveDataRegistration(2, viewModelPayBtnText);


                    if (viewModelPayBtnText != null) {
                        // read viewModel.payBtnText.getValue()
                        viewModelPayBtnTextGetValue = viewModelPayBtnText.getValue();
                    }
            }
        }
        // Each view is written only if its group's bits were set, using the values computed above.
        // With a null model the texts become null and the scroll view is GONE.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.scrollView.setVisibility(viewModelInitializedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOk, viewModelPayBtnTextGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ViewModelTitleGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.initialized
        flag 2 (0x4L): viewModel.payBtnText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.initialized ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.initialized ? View.VISIBLE : View.GONE
    flag mapping end*/
}
