/*
 * Binds the connection screen to a BaseConnectionViewModel. The pause LiveData drives the label of
 * the pause button, and the clear and pause buttons forward clicks to the view model. A pause
 * change or a new view model sets a bit in mDirtyFlags and requests a rebind; executeBindings then
 * reads pause again and sets the label, and it attaches the click listeners only after a full
 * invalidation. Each click goes from a ClickCallback built with an id into
 * _internalCallbackOnClick, which chooses the view model method by that id.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.netdebugger.R;

public class ConnectionActivityBindingImpl extends ConnectionActivityBinding implements cn.galrarex.netdebugger.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without binding tags are listed; they fill slots 3 to 11 of the bindings
        // array, while the root, tvClear and tvPause are found by tag in slots 0 to 2.
        sViewsWithIds.put(R.id.layoutAppBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.encodingGroup, 5);
        sViewsWithIds.put(R.id.rbHex, 6);
        sViewsWithIds.put(R.id.rbAscii, 7);
        sViewsWithIds.put(R.id.rbUtf8, 8);
        sViewsWithIds.put(R.id.tvShowWrite, 9);
        sViewsWithIds.put(R.id.tvCustomKeys, 10);
        sViewsWithIds.put(R.id.lv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ConnectionActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, slots 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConnectionActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the pause LiveData, registered as id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.RadioGroup) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ListView) bindings[11]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvClear.setTag(null);
        this.tvPause.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.galrarex.netdebugger.generated.callback.ClickCallback(this, 2);
        mCallback1 = new cn.galrarex.netdebugger.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 pause value, 0x2 view model, 0x4 full refresh; the 0x7 mask in
                // executeBindings matches any of them.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is taken; any other id returns false and changes nothing.
        if (10 == variableId) {
            setViewModel((cn.galrarex.netdebugger.ui.comm.BaseConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.galrarex.netdebugger.ui.comm.BaseConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside 0x7, so with a new view model, pause is read and registered again
            // from that model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPause((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPause(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPause, int fieldId) {
        // A LiveData update arrives with field id 0, and returning true makes the base class
        // schedule a rebind.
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
        // The flags are copied and reset under the lock, so bits set during this pass start a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPause = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPauseGetValue = false;
        cn.galrarex.netdebugger.ui.comm.BaseConnectionViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPauseGetValue = null;
        java.lang.String tvPauseText = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.pause
                        viewModelPause = viewModel.getPause();
                    }
                    // With no view model this registers null, which drops the observer on any
                    // previous pause LiveData.
                    updateLiveDataRegistration(0, viewModelPause);


                    if (viewModelPause != null) {
                        // read ViewModel.pause.getValue()
                        viewModelPauseGetValue = viewModelPause.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.pause.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPauseGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPauseGetValue);
                // 0x10 (paused) and 0x8 (not paused) mark the branch on the local copy only and
                // are never written back.
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPauseGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // button text: resume printing while paused, otherwise pause printing
                    tvPauseText = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPauseGetValue) ? ("\u7ee7\u7eed\u6253\u5370") : ("\u6682\u505c\u6253\u5370"));
            }
        }
        // Listeners are set only on a full refresh; the constructor's invalidateAll provides the
        // first one.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvClear.setOnClickListener(mCallback1);
            this.tvPause.setOnClickListener(mCallback2);
        }
        // A missing pause value unboxes to false, so the label shows the not-paused text until the
        // LiveData holds true.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPause, tvPauseText);
        }
    }
    // callback impls: 1 clears the list, 2 toggles printing
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                cn.galrarex.netdebugger.ui.comm.BaseConnectionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // When no view model is set, the click does nothing; the same check guards case 2.
                if (viewModelJavaLangObjectNull) {

                    viewModel.clear();
                }
                break;
            }
            case 2: {
                cn.galrarex.netdebugger.ui.comm.BaseConnectionViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.changePrintState();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
