/*
 * Binds a login screen's views to a LoginViewModel through nine Boolean LiveData values and four
 * click listeners. Every input owns one bit of mDirtyFlags: LiveData local fields 0–8 own bits
 * 0x1–0x100, the view model owns 0x200 and a full invalidation owns 0x400. setViewModel,
 * onFieldChange and invalidateAll only set bits and request a rebind. executeBindings later takes
 * and clears the bits, reads only the values those bits require and writes only the views that
 * depend on them. Clicks come back through _internalCallbackOnClick with a source id and are
 * forwarded to the view model that is current at click time.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;

public class LoginActivityBindingImpl extends LoginActivityBinding implements cn.wandersnail.internal.uicommon.generated.callback.ClickCallback.ClickListener {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots in the bindings array: the
     * close icon goes to 13, the other-type label to 14 and the email icon to 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 13);
        sViewsWithIds.put(R.id.labelOtherType, 14);
        sViewsWithIds.put(R.id.ivEmail, 15);
    }
    /**
     * Slot 0 of the bindings array, so it is the layout's root view.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView agreeText;
    /**
     * Click listener with source id 2. Both this one and the checkbox listener (id 1) end in
     * updateAgree, so tapping the text or the box toggles agreement.
     */
    @Nullable
    private final android.view.View.OnClickListener agreeTextClickListener;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView policyText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView agreementText;
    @NonNull
    private final android.widget.LinearLayout weiboEmailLayout;
    @NonNull
    private final android.widget.Space spacer;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView viewAgreeCheckBox;
    /**
     * Source id 1. It shares updateAgree with agreeTextClickListener.
     */
    @Nullable
    private final android.view.View.OnClickListener agreeCheckBoxClickListener;
    /**
     * Source id 4. It forwards to sendViewAgreementEvent.
     */
    @Nullable
    private final android.view.View.OnClickListener agreementClickListener;
    /**
     * Source id 3. It forwards to sendViewPolicyEvent.
     */
    @Nullable
    private final android.view.View.OnClickListener policyClickListener;

    /**
     * mapBindings walks the inflated tree into a 16-slot array, indices 0–15, which the private
     * constructor then unpacks.
     */
    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of LiveData slots that can be observed, matching local field ids 0–8
        // in onFieldChange and updateLiveDataRegistration. The other arguments pass the base class
        // views by their index in bindings.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clearing each bound view's tag removes the layout marker tag that mapBindings read, so
        // it is not left on the view at runtime.
        this.btnBaiDuLogin.setTag(null);
        this.btnDouYinLogin.setTag(null);
        this.btnQQLogin.setTag(null);
        this.btnWeiXinLogin.setTag(null);
        this.btnWeiBoLogin.setTag(null);
        this.policyLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreeText = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.agreeText.setTag(null);
        this.policyText = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.policyText.setTag(null);
        this.agreementText = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.agreementText.setTag(null);
        this.weiboEmailLayout = (android.widget.LinearLayout) bindings[5];
        this.weiboEmailLayout.setTag(null);
        this.spacer = (android.widget.Space) bindings[7];
        this.spacer.setTag(null);
        this.viewAgreeCheckBox = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.viewAgreeCheckBox.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        agreeTextClickListener = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 2);
        agreeCheckBoxClickListener = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 1);
        agreementClickListener = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 4);
        policyClickListener = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 3);
        // mDirtyFlags is all ones at this point because of its initializer. invalidateAll narrows
        // it to 0x400 and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. Bit 0x400 is in every mask executeBindings tests, so a
     * single bit still forces every block to run and every view to be rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a change has been recorded that executeBindings has not yet applied. The
     * read is locked because other callers change the flags under the same monitor.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and leaves state untouched. A
     * value of the wrong type for that id fails the cast with ClassCastException, and null is
     * passed through as a cleared view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is part of every per-value mask (0x601, 0x602 … 0x700). Replacing the view model
     * therefore re-reads all nine LiveData objects from the new model and moves the observers onto
     * them.
     */
    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a change on an observed LiveData, by its local field id, to the handler that sets
     * that field's dirty bit. An unknown id returns false, so nothing is marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowAgreement((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSupportWeiXin((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSupportWeiBo((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSupportDouYin((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeShowPolicy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSupportEmail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeSupportQQ((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeSupportBaiDu((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of BR.all counts as a change. It sets bit 0x1 and returns true, which signals
     * the base class to rebind. Any other fieldId returns false with the flags untouched. The
     * eight handlers below follow the same pattern for bits 0x2 through 0x100.
     */
    private boolean onChangeShowAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAgreement, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportWeiXin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportWeiXin, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportWeiBo(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportWeiBo, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportDouYin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportDouYin, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowPolicy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPolicy, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportEmail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportEmail, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportQQ(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportQQ, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportBaiDu(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSupportBaiDu, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgree, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies every recorded change in one pass on the binding's own schedule: inputs are read
     * first, view properties are written last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A change that arrives while this pass runs
        // therefore sets fresh bits and is applied on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowAgreement = null;
        java.lang.Boolean viewModelShowAgreementGetValue = null;
        int ViewModelShowAgreementViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelSupportWeiXinGetValue = null;
        int ViewModelSupportWeiXinViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelSupportEmailGetValue = null;
        boolean viewModelSupportEmailGetValueBoxingGetValue = false;
        java.lang.Boolean viewModelSupportWeiBoGetValue = null;
        boolean viewModelSupportWeiBoGetValueBoxingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowPolicy = null;
        int ViewModelShowPolicyViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewAgreeCheckBoxAndroidDrawableViewViewModelAgreeContextViewModelAgreeDrawableIcLoginChkCheckedDrawableIcLoginChkUncheck = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSupportDouYin = null;
        java.lang.Boolean viewModelSupportDouYinGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSupportQQ = null;
        java.lang.Boolean viewModelSupportQQGetValue = null;
        int viewModelSupportQQViewVISIBLEViewGONE = 0;
        int ViewModelSupportBaiDuViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSupportBaiDu = null;
        java.lang.Boolean viewModelSupportBaiDuGetValue = null;
        java.lang.Boolean viewModelShowPolicyGetValue = null;
        boolean viewModelShowPolicyGetValueBoxingGetValue = false;
        int viewModelSupportDouYinViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelAgreeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSupportEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSupportWeiBo = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSupportWeiXin = null;
        cn.wandersnail.internal.uicommon.login.LoginViewModel viewModel = mViewModel;
        int viewModelSupportWeiBoViewVISIBLEViewGONE = 0;
        int viewModelSupportEmailViewModelSupportWeiBoViewVISIBLEViewGONE = 0;
        int ViewModelShowPolicyViewVISIBLEViewGONEViewVISIBLEViewGONE = 0;
        boolean viewModelShowAgreementGetValueBoxingGetValue = false;

        // 0x7ff covers all eleven input bits. Higher bits are added to the local copy below to
        // record which branch a value took.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is showAgreement's bit plus the view-model and invalidate bits, so this block
            // runs when any of those three inputs changed.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.showAgreement
                        viewModelShowAgreement = viewModel.getShowAgreement();
                    }
                // Points observer slot 0 at the LiveData just read, or at nothing when the view
                // model is null. A later change to it then reaches onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelShowAgreement);


                if (viewModelShowAgreement != null) {
                    // read ViewModel.showAgreement.getValue()
                    viewModelShowAgreementGetValue = viewModelShowAgreement.getValue();
                }


                    // read ViewModel.showAgreement.getValue()
                viewModelShowAgreementGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAgreementGetValue);
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelShowAgreementGetValueBoxingGetValue) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // read ViewModel.showAgreement.getValue() ? View.VISIBLE : View.GONE
                ViewModelShowAgreementViewVISIBLEViewGONE = ((viewModelShowAgreementGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // For example, a change to supportWeiXin alone sets only bit 0x2. This block runs, and
            // the blocks for other values skip because their masks do not contain 0x2.
            if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.supportWeiXin
                        viewModelSupportWeiXin = viewModel.getSupportWeiXin();
                    }
                updateLiveDataRegistration(1, viewModelSupportWeiXin);


                    if (viewModelSupportWeiXin != null) {
                        // read ViewModel.supportWeiXin.getValue()
                        viewModelSupportWeiXinGetValue = viewModelSupportWeiXin.getValue();
                    }


                    // read ViewModel.supportWeiXin.getValue()
                    boolean viewModelSupportWeiXinGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportWeiXinGetValue);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelSupportWeiXinGetValueBoxingGetValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read ViewModel.supportWeiXin.getValue() ? View.VISIBLE : View.GONE
                    ViewModelSupportWeiXinViewVISIBLEViewGONE = ((viewModelSupportWeiXinGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.supportWeiBo
                        viewModelSupportWeiBo = viewModel.getSupportWeiBo();
                    }
                updateLiveDataRegistration(2, viewModelSupportWeiBo);


                    if (viewModelSupportWeiBo != null) {
                        // read ViewModel.supportWeiBo.getValue()
                        viewModelSupportWeiBoGetValue = viewModelSupportWeiBo.getValue();
                    }


                    // read ViewModel.supportWeiBo.getValue()
                    viewModelSupportWeiBoGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportWeiBoGetValue);
                if((dirtyFlags & 0x604L) != 0) {
                    if(viewModelSupportWeiBoGetValueBoxingGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read ViewModel.supportWeiBo.getValue() ? View.VISIBLE : View.GONE
                    viewModelSupportWeiBoViewVISIBLEViewGONE = ((viewModelSupportWeiBoGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.supportDouYin
                        viewModelSupportDouYin = viewModel.getSupportDouYin();
                    }
                updateLiveDataRegistration(3, viewModelSupportDouYin);


                    if (viewModelSupportDouYin != null) {
                        // read ViewModel.supportDouYin.getValue()
                        viewModelSupportDouYinGetValue = viewModelSupportDouYin.getValue();
                    }


                    // read ViewModel.supportDouYin.getValue()
                    boolean viewModelSupportDouYinGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportDouYinGetValue);
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelSupportDouYinGetValueBoxingGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read ViewModel.supportDouYin.getValue() ? View.VISIBLE : View.GONE
                    viewModelSupportDouYinViewVISIBLEViewGONE = ((viewModelSupportDouYinGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x611 also includes showAgreement's bit 0x1, because the policy layout's visibility
            // depends on both values. A change to either one brings this block back.
            if ((dirtyFlags & 0x611L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.showPolicy
                        viewModelShowPolicy = viewModel.getShowPolicy();
                    }
                updateLiveDataRegistration(4, viewModelShowPolicy);


                    if (viewModelShowPolicy != null) {
                        // read ViewModel.showPolicy.getValue()
                        viewModelShowPolicyGetValue = viewModelShowPolicy.getValue();
                    }


                    // read ViewModel.showPolicy.getValue()
                    viewModelShowPolicyGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPolicyGetValue);
                // Bit 0x8000 marks showPolicy as false. The block guarded by 0x8000 then reads
                // showAgreement for the OR that decides the policy layout's visibility.
                if((dirtyFlags & 0x611L) != 0) {
                    if(viewModelShowPolicyGetValueBoxingGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // 0x610 leaves out showAgreement's bit, so policyText's own visibility follows
                    // showPolicy alone and is not recomputed when only showAgreement changes.
                    if((dirtyFlags & 0x610L) != 0) {
                        if(viewModelShowPolicyGetValueBoxingGetValue) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }


                    if((dirtyFlags & 0x610L) != 0) {
                        // read ViewModel.showPolicy.getValue() ? View.VISIBLE : View.GONE
                        ViewModelShowPolicyViewVISIBLEViewGONEViewVISIBLEViewGONE = ((viewModelShowPolicyGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }

            // supportEmail feeds no view directly. It only feeds the OR that decides the combined
            // layout at bindings[5], so it computes no visibility of its own here.
            if ((dirtyFlags & 0x624L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.supportEmail
                        viewModelSupportEmail = viewModel.getSupportEmail();
                    }
                updateLiveDataRegistration(5, viewModelSupportEmail);


                    if (viewModelSupportEmail != null) {
                        // read ViewModel.supportEmail.getValue()
                        viewModelSupportEmailGetValue = viewModelSupportEmail.getValue();
                    }


                    // read ViewModel.supportEmail.getValue()
                    viewModelSupportEmailGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportEmailGetValue);
                // Bit 0x8000000 marks supportEmail as false. The later block guarded by it then
                // reads supportWeiBo for the OR.
                if((dirtyFlags & 0x624L) != 0) {
                    if(viewModelSupportEmailGetValueBoxingGetValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.supportQQ
                        viewModelSupportQQ = viewModel.getSupportQQ();
                    }
                updateLiveDataRegistration(6, viewModelSupportQQ);


                    if (viewModelSupportQQ != null) {
                        // read ViewModel.supportQQ.getValue()
                        viewModelSupportQQGetValue = viewModelSupportQQ.getValue();
                    }


                    // read ViewModel.supportQQ.getValue()
                    boolean viewModelSupportQQGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportQQGetValue);
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelSupportQQGetValueBoxingGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read ViewModel.supportQQ.getValue() ? View.VISIBLE : View.GONE
                    viewModelSupportQQViewVISIBLEViewGONE = ((viewModelSupportQQGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.supportBaiDu
                        viewModelSupportBaiDu = viewModel.getSupportBaiDu();
                    }
                updateLiveDataRegistration(7, viewModelSupportBaiDu);


                    if (viewModelSupportBaiDu != null) {
                        // read ViewModel.supportBaiDu.getValue()
                        viewModelSupportBaiDuGetValue = viewModelSupportBaiDu.getValue();
                    }


                    // read ViewModel.supportBaiDu.getValue()
                    boolean viewModelSupportBaiDuGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportBaiDuGetValue);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelSupportBaiDuGetValueBoxingGetValue) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read ViewModel.supportBaiDu.getValue() ? View.VISIBLE : View.GONE
                    ViewModelSupportBaiDuViewVISIBLEViewGONE = ((viewModelSupportBaiDuGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x700 is agree's bit 0x100 plus 0x200 and 0x400, so a change to agree only redraws
            // the checkbox.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.agree
                        viewModelAgree = viewModel.getAgree();
                    }
                updateLiveDataRegistration(8, viewModelAgree);


                    if (viewModelAgree != null) {
                        // read ViewModel.agree.getValue()
                        viewModelAgreeGetValue = viewModelAgree.getValue();
                    }


                    // read ViewModel.agree.getValue()
                    boolean viewModelAgreeGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreeGetValue);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelAgreeGetValueBoxingGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }



                    // The drawable is picked by the agree value, with null counted as false, so
                    // the unchecked image shows. It is resolved with the checkbox's own context.
                    viewAgreeCheckBoxAndroidDrawableViewViewModelAgreeContextViewModelAgreeDrawableIcLoginChkCheckedDrawableIcLoginChkUncheck = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.viewAgreeCheckBox.getContext(), ((viewModelAgreeGetValueBoxingGetValue) ? R.drawable.ic_login_chk_checked : R.drawable.ic_login_chk_uncheck));
            }
        }
        // showPolicy is false, so the policy layout also depends on showAgreement
        if ((dirtyFlags & 0x8000L) != 0) {
                // Can run even though the 0x601 block was skipped. For example, when only bit 0x10
                // is dirty and showPolicy is false, showAgreement has not been read in this pass,
                // so it is read and re-registered here.
                if (viewModel != null) {
                    // read ViewModel.showAgreement
                    viewModelShowAgreement = viewModel.getShowAgreement();
                }
            updateLiveDataRegistration(0, viewModelShowAgreement);


                if (viewModelShowAgreement != null) {
                    // read ViewModel.showAgreement.getValue()
                    viewModelShowAgreementGetValue = viewModelShowAgreement.getValue();
                }


                // read ViewModel.showAgreement.getValue()
                viewModelShowAgreementGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAgreementGetValue);
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelShowAgreementGetValueBoxingGetValue) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
        }
        // supportEmail is false, so the email/weibo layout also depends on supportWeiBo
        if ((dirtyFlags & 0x8000000L) != 0) {
                // Needed when only supportEmail (0x20) changed and is false. The 0x604 block did
                // not run, so supportWeiBo has not been read yet.
                if (viewModel != null) {
                    // read ViewModel.supportWeiBo
                    viewModelSupportWeiBo = viewModel.getSupportWeiBo();
                }
            updateLiveDataRegistration(2, viewModelSupportWeiBo);


                if (viewModelSupportWeiBo != null) {
                    // read ViewModel.supportWeiBo.getValue()
                    viewModelSupportWeiBoGetValue = viewModelSupportWeiBo.getValue();
                }


                // read ViewModel.supportWeiBo.getValue()
                viewModelSupportWeiBoGetValueBoxingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSupportWeiBoGetValue);
            if((dirtyFlags & 0x604L) != 0) {
                if(viewModelSupportWeiBoGetValueBoxingGetValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // The OR short-circuits the same way the reads do. If showPolicy is true the result is
        // VISIBLE and showAgreement need not be read; false/true gives VISIBLE; false/false gives
        // GONE.
        if ((dirtyFlags & 0x611L) != 0) {

                // read ViewModel.showPolicy.getValue() || ViewModel.showAgreement.getValue()
                viewModelShowPolicyGetValueBoxingGetValue = viewModelShowPolicyGetValueBoxingGetValue || viewModelShowAgreementGetValueBoxingGetValue;
            if((dirtyFlags & 0x611L) != 0) {
                if(viewModelShowPolicyGetValueBoxingGetValue) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                ViewModelShowPolicyViewVISIBLEViewGONE = ((viewModelShowPolicyGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The supportWeiBo boolean is overwritten with email-or-that-flag. The button and spacer
        // do not use it, because their visibility was already computed in the 0x604 block.
        if ((dirtyFlags & 0x624L) != 0) {

                // read ViewModel.supportEmail.getValue() || ViewModel.supportWeiBo.getValue()
                viewModelSupportWeiBoGetValueBoxingGetValue = viewModelSupportEmailGetValueBoxingGetValue || viewModelSupportWeiBoGetValueBoxingGetValue;
            if((dirtyFlags & 0x624L) != 0) {
                if(viewModelSupportWeiBoGetValueBoxingGetValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                viewModelSupportEmailViewModelSupportWeiBoViewVISIBLEViewGONE = ((viewModelSupportWeiBoGetValueBoxingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each view write is guarded by the same mask as its inputs, so views whose inputs did not
        // change are left untouched.
        if ((dirtyFlags & 0x680L) != 0) {

            this.btnBaiDuLogin.setVisibility(ViewModelSupportBaiDuViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.btnDouYinLogin.setVisibility(viewModelSupportDouYinViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.btnQQLogin.setVisibility(viewModelSupportQQViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.btnWeiXinLogin.setVisibility(ViewModelSupportWeiXinViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // The login button and the spacer after it share one visibility taken from bit 0x4's
            // value alone.
            this.btnWeiBoLogin.setVisibility(viewModelSupportWeiBoViewVISIBLEViewGONE);
            this.spacer.setVisibility(viewModelSupportWeiBoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x611L) != 0) {

            this.policyLayout.setVisibility(ViewModelShowPolicyViewVISIBLEViewGONE);
        }
        // Bit 0x400 is only set by invalidateAll. The listeners are attached on the first bind and
        // again only after another full invalidation.
        if ((dirtyFlags & 0x400L) != 0) {

            this.policyText.setOnClickListener(policyClickListener);
            this.agreementText.setOnClickListener(agreementClickListener);
            this.agreeText.setOnClickListener(agreeTextClickListener);
            this.viewAgreeCheckBox.setOnClickListener(agreeCheckBoxClickListener);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Uses showPolicy alone, while policyLayout above also stays visible whenever
            // showAgreement is true.
            this.policyText.setVisibility(ViewModelShowPolicyViewVISIBLEViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.agreementText.setVisibility(ViewModelShowAgreementViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x624L) != 0) {

            // Visible when either bit 0x20's value or bit 0x4's value is true. It is hidden only
            // when both are false or missing.
            this.weiboEmailLayout.setVisibility(viewModelSupportEmailViewModelSupportWeiBoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Applied through the background rather than the image source.
            // ViewBindingAdapter.setBackground picks the call that suits the running API level.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewAgreeCheckBox, viewAgreeCheckBoxAndroidDrawableViewViewModelAgreeContextViewModelAgreeDrawableIcLoginChkCheckedDrawableIcLoginChkUncheck);
        }
    }
    /**
     * sourceId is the number given to each ClickCallback in the constructor. The view model is
     * read at click time, and a click made while it is null does nothing. Ids outside 1–4 fall
     * through the switch unhandled.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // ViewModel.updateAgree()
                cn.wandersnail.internal.uicommon.login.LoginViewModel viewModelUpdateAgreeVM = mViewModel;

                viewModelJavaLangObjectNull = (viewModelUpdateAgreeVM) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelUpdateAgreeVM.updateAgree();
                }
                break;
            }
            case 1: {
                // ViewModel.updateAgree()
                cn.wandersnail.internal.uicommon.login.LoginViewModel viewModelUpdateAgreeVM = mViewModel;

                viewModelJavaLangObjectNull = (viewModelUpdateAgreeVM) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelUpdateAgreeVM.updateAgree();
                }
                break;
            }
            case 4: {
                // ViewModel.sendViewAgreementEvent()
                cn.wandersnail.internal.uicommon.login.LoginViewModel viewModelSendViewAgreementEventViewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModelSendViewAgreementEventViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelSendViewAgreementEventViewModel.sendViewAgreementEvent();
                }
                break;
            }
            case 3: {
                // ViewModel.sendViewPolicyEvent()
                cn.wandersnail.internal.uicommon.login.LoginViewModel viewModelSendViewPolicyEventViewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModelSendViewPolicyEventViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelSendViewPolicyEventViewModel.sendViewPolicyEvent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
