/*
 * Binds the open-VIP screen's views to an OpenVipViewModel through five LiveData fields: a goods
 * list, a checked tab index, a vip flag, an initialized flag and a cdkey string. Setting the view
 * model, or an emission from any observed LiveData, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, reads only the fields whose bits are
 * set, and pushes the results to the views. Clicks on vipNameText and titleText go through
 * _internalCallbackOnClick to checkTab(0) or checkTab(1). Edits typed into mboundView9 are written
 * back to cdkey by the inverse listener, so the cdkey binding runs both ways.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.internal.api.entity.resp.AppGoods;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity;
import cn.wandersnail.internal.uicommon.vip.OpenVipViewModel;

import java.util.List;

/**
 * Implements ClickCallback.Listener so that the two click callbacks built in the constructor can
 * call back into _internalCallbackOnClick with the source id each was created with.
 */
public class OpenVipActivityBindingImpl extends OpenVipActivityBinding implements cn.wandersnail.internal.uicommon.generated.callback.ClickCallback.Listener {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no child
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topView, 10);
        sViewsWithIds.put(R.id.webView, 11);
        sViewsWithIds.put(R.id.tvTitle, 12);
        sViewsWithIds.put(R.id.ivClose, 13);
        sViewsWithIds.put(R.id.tab, 14);
        sViewsWithIds.put(R.id.recyclerPayMethod, 15);
        sViewsWithIds.put(R.id.tvPayTips, 16);
        sViewsWithIds.put(R.id.inputBg, 17);
        sViewsWithIds.put(R.id.tvActive, 18);
        sViewsWithIds.put(R.id.webViewAction, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.ScrollView mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public OpenVipActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 20 slots, one for each index
        // used below. Every slot that is dereferenced here must be present in the layout, because
        // setTag is called on it directly.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private OpenVipActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData fields this binding observes; their local ids 0 to 4 are the
        // ids passed to updateLiveDataRegistration and switched on in onFieldChange. The view
        // arguments must follow the superclass constructor's parameter order so that each slot
        // lands in the right public field.
        super(bindingComponent, root, 5
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[10]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.webkit.WebView) bindings[11]
            , (android.webkit.WebView) bindings[19]
            );
        // Slot 0 is the root layout, kept under the name mboundView3. Clearing each tag removes
        // the marker that let mapBindings locate the view.
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[3];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[4];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ScrollView) bindings[5];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.payList.setTag(null);
        this.titleText.setTag(null);
        this.openButton.setTag(null);
        this.vipNameText.setTag(null);
        // Attaches this binding to the root view so that the binding can be looked up from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback21 = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 2);
        // Source id 1 selects tab 0 and id 2 selects tab 1; see _internalCallbackOnClick.
        // mCallback20 goes to vipNameText and mCallback21 to titleText.
        mCallback20 = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the single bit 0x40. The rebind
        // it requests evaluates every expression and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x40 is part of every mask that
                // tests bits 0 to 6 in executeBindings, so on its own it forces every branch; the
                // higher branch bits are recomputed there.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's own bits, since there are no included child bindings to
        // ask.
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
        if (cn.wandersnail.internal.uicommon.UiCommonBR.viewModel == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.vip.OpenVipViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.vip.OpenVipViewModel ViewModel) {
        // Only bit 0x20 is set, yet that bit is in the masks for goodsList, checkedIndex, vip and
        // cdkey, so the next pass rereads them from the new instance. It rereads initialized too
        // when a tab is selected, and moves each registration to the new LiveData, or drops it
        // when ViewModel is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(cn.wandersnail.internal.uicommon.UiCommonBR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.internal.api.entity.resp.AppGoods>>) object, fieldId);
            case 1 :
                return onChangeViewModelCheckedIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelInitialized((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCdkey((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.internal.api.entity.resp.AppGoods>> ViewModelGoodsList, int fieldId) {
        // Only a whole-value change (_all) sets bit 0x1; any other field id is ignored and returns
        // false, so no rebind is requested.
        if (fieldId == cn.wandersnail.internal.uicommon.UiCommonBR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheckedIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCheckedIndex, int fieldId) {
        // Same pattern with bit 0x2, which lies in masks 0x6a and 0x62, so the tab styling and
        // both panel visibilities are recomputed.
        if (fieldId == cn.wandersnail.internal.uicommon.UiCommonBR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVip, int fieldId) {
        // Bit 0x4 lies only in mask 0x64, so a vip change redoes just the two vip-dependent
        // labels.
        if (fieldId == cn.wandersnail.internal.uicommon.UiCommonBR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInitialized(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelInitialized, int fieldId) {
        // Bit 0x8 lies in mask 0x6a only, so an initialized change reruns the checkedIndex read
        // and the panel visibilities but not the tab text styling under 0x62.
        if (fieldId == cn.wandersnail.internal.uicommon.UiCommonBR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCdkey(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCdkey, int fieldId) {
        // Bit 0x10 lies only in mask 0x70, so a cdkey change just rewrites the edit text.
        if (fieldId == cn.wandersnail.internal.uicommon.UiCommonBR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared under the lock, so a change that arrives during
        // this pass sets fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that the whole pass uses one view model; when it is null, every value below
        // keeps its default.
        OpenVipViewModel viewModel = mViewModel;
        List<AppGoods> viewModelGoodsListGetValue = null;
        boolean viewModelCheckedIndexInt0 = false;
        boolean viewModelCheckedIndexInt1 = false;
        int mboundView4Visibility = 0;
        int mboundView5Visibility = 0;
        int tvPayMsgTextColor = 0;
        float tvPayMsgTextSize = 0f;
        int tvPayQQTextColor = 0;
        float tvPayQQTextSize = 0f;
        java.lang.String tvPayOpenText = null;
        java.lang.String tvPayQQText = null;
        java.lang.String viewModelCdkeyGetValue = null;
        boolean viewModelInitializedGetValue = false;
        int mboundView6Visibility = 0;
        int mboundView8Visibility = 0;

        // 0x7f covers bits 0 to 6: any field change, a new view model or a full invalidate.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                    MutableLiveData<List<AppGoods>> viewModelGoodsList = null;
                    if (viewModel != null) {
                        // read viewModel.goodsList
                        viewModelGoodsList = viewModel.getGoodsList();
                    }

                    // Keeps the observer on the LiveData that is actually read; passing null drops
                    // any earlier registration for local id 0.
                    updateLiveDataRegistration(0, viewModelGoodsList);

                    if (viewModelGoodsList != null) {
                        // read viewModel.goodsList.getValue()
                        viewModelGoodsListGetValue = viewModelGoodsList.getValue();
                    }
            }
            if ((dirtyFlags & 0x6aL) != 0) {
                    MutableLiveData<java.lang.Integer> viewModelCheckedIndex = null;
                    java.lang.Integer viewModelCheckedIndexGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.checkedIndex
                        viewModelCheckedIndex = viewModel.getCheckedIndex();
                    }

                    updateLiveDataRegistration(1, viewModelCheckedIndex);

                    if (viewModelCheckedIndex != null) {
                        // read viewModel.checkedIndex.getValue()
                        viewModelCheckedIndexGetValue = viewModelCheckedIndex.getValue();
                    }

                    // safeUnbox turns a null Integer into 0, so an unset checkedIndex selects tab
                    // 0. Any value other than 0 or 1, for example 2, leaves both booleans false:
                    // both tabs get normal styling and both panels stay hidden.
                    int viewModelCheckedIndexValue = ViewDataBinding.safeUnbox(viewModelCheckedIndexGetValue);
                    viewModelCheckedIndexInt0 = viewModelCheckedIndexValue == 0;
                    viewModelCheckedIndexInt1 = viewModelCheckedIndexValue == 1;
                // record which branches were taken
                if((dirtyFlags & 0x6aL) != 0) {
                    if(viewModelCheckedIndexInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelCheckedIndexInt0) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelCheckedIndexInt1) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x6aL) != 0) {
                    if(viewModelCheckedIndexInt1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Tab 0 is vipNameText and tab 1 is titleText; the selected one gets the
                // vipTabSelected dimension and colour, and the other gets the normal pair.
                // Example: index 0 makes mboundView4 VISIBLE (0) and mboundView5 GONE (8), and
                // index 1 does the reverse.
                if ((dirtyFlags & 0x62L) != 0) {
                    tvPayQQTextSize = vipNameText.getResources().getDimension(viewModelCheckedIndexInt0 ? R.dimen.vipTabSelected : R.dimen.vipTabNormal);
                    tvPayQQTextColor = ViewDataBinding.getColorFromResource(vipNameText, viewModelCheckedIndexInt0 ? R.color.vipTabSelectedTextColor : R.color.vipTabNormalTextColor);
                    mboundView4Visibility = (viewModelCheckedIndexInt0) ? (0) : (8);
                    tvPayMsgTextSize = titleText.getResources().getDimension(viewModelCheckedIndexInt1 ? R.dimen.vipTabSelected : R.dimen.vipTabNormal);
                    tvPayMsgTextColor = (viewModelCheckedIndexInt1) ? (ViewDataBinding.getColorFromResource(titleText, R.color.vipTabSelectedTextColor)) : (ViewDataBinding.getColorFromResource(titleText, R.color.vipTabNormalTextColor));
                    mboundView5Visibility = (viewModelCheckedIndexInt1) ? (0) : (8);
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelVip = null;
                    java.lang.Boolean viewModelVipGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.vip
                        viewModelVip = viewModel.getVip();
                    }

                    updateLiveDataRegistration(2, viewModelVip);

                    if (viewModelVip != null) {
                        // read viewModel.vip.getValue()
                        viewModelVipGetValue = viewModelVip.getValue();
                    }

                    // A null vip value unboxes to false, so both labels take their false-branch
                    // strings.
                    boolean viewModelVipValue = ViewDataBinding.safeUnbox(viewModelVipGetValue);
                    if ((dirtyFlags & 0x64L) != 0) {
                        if(viewModelVipValue) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // Both labels switch together on vip, so vipNameText and openButton always show the
                    // same state.
                    tvPayQQText = (viewModelVipValue) ? ("\u652f\u4ed8\u7eed\u8d39") : ("\u652f\u4ed8\u5f00\u901a");
                    tvPayOpenText = (viewModelVipValue) ? ("\u7acb\u5373\u7eed\u8d39") : ("\u7acb\u5373\u5f00\u901a");
            }
            // The cdkey string is kept as it is, null included, and pushed into mboundView9
            // further down.
            if ((dirtyFlags & 0x70L) != 0) {
                    MutableLiveData<java.lang.String> viewModelCdkey = null;
                    if (viewModel != null) {
                        // read viewModel.cdkey
                        viewModelCdkey = viewModel.getCdkey();
                    }

                    updateLiveDataRegistration(4, viewModelCdkey);

                    if (viewModelCdkey != null) {
                        // read viewModel.cdkey.getValue()
                        viewModelCdkeyGetValue = viewModelCdkey.getValue();
                    }
            }
        }
        // initialized is only needed when one of the tabs is selected
        if ((dirtyFlags & 0x100100L) != 0) {
                // Local id 3 is registered only on this path, so while no tab is selected, the
                // initialized registration keeps whatever it held before.
                MutableLiveData<java.lang.Boolean> viewModelInitialized = null;
                java.lang.Boolean viewModelInitializedValue = null;
                if (viewModel != null) {
                    // read viewModel.initialized
                    viewModelInitialized = viewModel.getInitialized();
                }

                updateLiveDataRegistration(3, viewModelInitialized);

                if (viewModelInitialized != null) {
                    // read viewModel.initialized.getValue()
                    viewModelInitializedValue = viewModelInitialized.getValue();
                }

                // Gives false when the view model, the LiveData or its value is null.
                viewModelInitializedGetValue = ViewDataBinding.safeUnbox(viewModelInitializedValue);
        }
        // Each panel shows only when its own tab is selected and initialized is true. Example:
        // index 1 with initialized true gives mboundView8 VISIBLE and mboundView6 GONE; with
        // initialized false or null, both are GONE.
        if ((dirtyFlags & 0x6aL) != 0) {
                // read (viewModel.checkedIndex.getValue()) == (0) ? (viewModel.initialized.getValue()) : false
                boolean viewModelCheckedIndexInt0Initialized = (viewModelCheckedIndexInt0) ? (viewModelInitializedGetValue) : (false);
                // read (viewModel.checkedIndex.getValue()) == (1) ? (viewModel.initialized.getValue()) : false
                boolean viewModelCheckedIndexInt1Initialized = (viewModelCheckedIndexInt1) ? (viewModelInitializedGetValue) : (false);
            if((dirtyFlags & 0x6aL) != 0) {
                if(viewModelCheckedIndexInt0Initialized) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x6aL) != 0) {
                if(viewModelCheckedIndexInt1Initialized) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

                mboundView8Visibility = (viewModelCheckedIndexInt1Initialized) ? (0) : (8);
                mboundView6Visibility = (viewModelCheckedIndexInt0Initialized) ? (0) : (8);
        }

        // Views are written under the same masks that computed their values, so a view is touched
        // only when one of its inputs changed.
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView4.setVisibility(mboundView4Visibility);
            this.mboundView5.setVisibility(mboundView5Visibility);
            this.titleText.setTextColor(tvPayMsgTextColor);
            // getDimension returned a pixel value, and this adapter applies the size in pixel
            // units, so no second density scaling takes place.
            TextViewBindingAdapter.setTextSize(this.titleText, tvPayMsgTextSize);
            this.vipNameText.setTextColor(tvPayQQTextColor);
            TextViewBindingAdapter.setTextSize(this.vipNameText, tvPayQQTextSize);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            this.mboundView6.setVisibility(mboundView6Visibility);
            this.mboundView8.setVisibility(mboundView8Visibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Pushes cdkey into the edit text; the inverse listener attached below carries user
            // edits back to the same LiveData.
            TextViewBindingAdapter.setText(this.mboundView9, viewModelCdkeyGetValue);
        }
        // Bit 0x40 is set only by invalidateAll, so the text watcher and both click listeners are
        // attached on a full rebind, not on every view-model or field change.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, null, null, null, tvPayOpenandroidTextAttrChanged);
            this.titleText.setOnClickListener(mCallback21);
            this.vipNameText.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Hands payList and the list value to OpenVipActivity.updateAdapter; the value is null
            // when there is no view model, no LiveData or no value.
            OpenVipActivity.updateAdapter(this.payList, viewModelGoodsListGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // openButton and vipNameText both take vip-dependent text; vipNameText's text here and
            // its styling under 0x62 are updated independently of each other.
            TextViewBindingAdapter.setText(this.openButton, tvPayOpenText);
            TextViewBindingAdapter.setText(this.vipNameText, tvPayQQText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.wandersnail.internal.uicommon.vip.OpenVipViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read at click time, so the listeners attached once keep following later
        // setViewModel calls, and a click while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.checkTab(0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.checkTab(1);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener tvPayOpenandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cdkey.getValue()
            //         is viewModel.cdkey.setValue((java.lang.String) callbackArg_0)
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.cdkey != null
            boolean viewModelCdkeyJavaLangObjectNull = false;
            // viewModel.cdkey.getValue()
            java.lang.String viewModelCdkeyGetValue = null;
            // viewModel.cdkey
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCdkey1 = null;
            // viewModel
            cn.wandersnail.internal.uicommon.vip.OpenVipViewModel viewModel = mViewModel;
            // viewModel.cdkey.getValue()
            viewModelCdkeyGetValue = TextViewBindingAdapter.getTextString(mboundView9);

            // The edit text's current string is read first and stored into cdkey only when both
            // the view model and its cdkey LiveData exist; otherwise the edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCdkey1 = viewModel.getCdkey();
                viewModelCdkeyJavaLangObjectNull = (viewModelCdkey1) != (null);
                if (viewModelCdkeyJavaLangObjectNull) {




                    // setValue runs on the main thread here, where text watchers fire. The
                    // resulting emission sets bit 0x10, and the next pass writes the same string
                    // back into mboundView9.
                    viewModelCdkey1.setValue(((java.lang.String) (viewModelCdkeyGetValue)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsList
        flag 1 (0x2L): viewModel.checkedIndex
        flag 2 (0x4L): viewModel.vip
        flag 3 (0x8L): viewModel.initialized
        flag 4 (0x10L): viewModel.cdkey
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all bindings
        higher flags: branches taken in executeBindings
    */
}
