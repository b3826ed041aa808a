/*
 * Binds the pay screen to a PayViewModel by observing one LiveData of Goods. goodsList and
 * payButton are made VISIBLE when that value is non-null and INVISIBLE when it is null, so they
 * keep their space in the layout. setViewModel and goods emissions set bits in mDirtyFlags and
 * request a rebind; executeBindings clears those bits, re-registers the observer, reads the value
 * and applies the visibility. No listeners or two-way bindings are set up, and the other views are
 * only mapped into fields.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.wandersnail.internal.uicommon.R;

public class PayActivityBindingImpl extends PayActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression take slots 3 to 9. Slots 0 to 2 are the root, goodsList and
     * payButton, the only views whose tags are cleared below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.recyclerPayMethod, 7);
        sViewsWithIds.put(R.id.tvPayTips, 8);
        sViewsWithIds.put(R.id.webViewAction, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, one more than the highest index used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: the goods LiveData under local id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.webkit.WebView) bindings[4]
            , (android.webkit.WebView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.goodsList.setTag(null);
        this.payButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with bit 0x4 alone, so the first pass computes the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own is enough, because the only mask tested against the pending bits,
                // 0x7, includes it.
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
        // Only the viewModel id is accepted; passing a value of the wrong type for it throws on
        // the cast.
        boolean variableSet = true;
        if (cn.wandersnail.internal.uicommon.UiCommonBR.viewModel == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.pay.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.pay.PayViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read goods from the new instance. With a null view model
            // the registration is dropped, and both views turn INVISIBLE.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(cn.wandersnail.internal.uicommon.UiCommonBR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoods((androidx.lifecycle.MutableLiveData<cn.wandersnail.internal.api.entity.resp.Goods>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoods(androidx.lifecycle.MutableLiveData<cn.wandersnail.internal.api.entity.resp.Goods> ViewModelGoods, int fieldId) {
        // Only a whole-value change (_all) sets bit 0x1; other field ids return false and request
        // no rebind.
        if (fieldId == cn.wandersnail.internal.uicommon.UiCommonBR._all) {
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
        // Copying and clearing under the lock keeps a change made during the pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.api.entity.resp.Goods viewModelGoods = null;
        cn.wandersnail.internal.uicommon.pay.PayViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<cn.wandersnail.internal.api.entity.resp.Goods> viewModelGoods1 = null;
        boolean viewModelGoodsJavaLangObjectNull = false;
        int viewModelGoodsJavaLangObjectNullViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x7 covers goods, the view model and a full invalidate, so any pending input reruns
        // the whole read.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods1 = viewModel.getGoods();
                }

                
                // Keeps the observer on the LiveData that was actually read; null removes the
                // earlier registration.
                updateLiveDataRegistration(0, viewModelGoods1);


                if (viewModelGoods1 != null) {
                    // read viewModel.goods.getValue()
                    viewModelGoods = viewModelGoods1.getValue();
                }


                // read viewModel.goods.getValue() != null
                viewModelGoodsJavaLangObjectNull = (viewModelGoods) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGoodsJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.goods.getValue() != null ? View.VISIBLE : View.INVISIBLE
                viewModelGoodsJavaLangObjectNullViewVISIBLEViewINVISIBLE = ((viewModelGoodsJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The two views always get the same visibility from one computed value.
            this.goodsList.setVisibility(viewModelGoodsJavaLangObjectNullViewVISIBLEViewINVISIBLE);
            this.payButton.setVisibility(viewModelGoodsJavaLangObjectNullViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goods
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all bindings
        flag 3 (0x8L): viewModel.goods.getValue() == null
        flag 4 (0x10L): viewModel.goods.getValue() != null
    */
}
