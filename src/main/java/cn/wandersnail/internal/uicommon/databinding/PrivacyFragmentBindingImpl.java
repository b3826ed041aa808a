/*
 * Keeps the privacy screen's views in step with its view model. It shows or hides the policy,
 * agreement, ad-setting and permission sections, and mirrors three ad switches in both directions.
 * A change reaches the binding through setViewModel, invalidateAll or one of four observed
 * LiveData fields. Each path ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * then snapshots and clears the flags, recomputes only the values whose bits are set, and applies
 * them. Toggling a switch runs its InverseBindingListener, which writes the new state into the
 * view model's LiveData, and that change marks the field dirty again.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.UiCommonBR;
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo;
import cn.wandersnail.internal.uicommon.privacy.PrivacyViewModel;

import java.util.ArrayList;

public class PrivacyFragmentBindingImpl extends PrivacyFragmentBinding  {

        /**
         * No included layouts, so mapBindings creates no nested bindings.
         */
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;

        static {
            sIncludes = null;
            // Only the three ad label text views are found by view ID, at slots 15 to 17. Every
            // other bound view is located through its binding tag.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tvProgrammaticAds, 15);
            sViewsWithIds.put(R.id.tvPersonalAds, 16);
            sViewsWithIds.put(R.id.tvAdUseLocation, 17);
        }
        // views
        @NonNull
        private final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout mboundView0;
        /**
         * Each mboundView field holds a view the layout binds but does not expose. Its number is
         * the view's slot in the bindings array.
         */
        @NonNull
        private final androidx.appcompat.widget.AppCompatTextView mboundView1;
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
        @NonNull
        private final androidx.appcompat.widget.AppCompatTextView mboundView13;
        @NonNull
        private final android.view.View mboundView3;
        @NonNull
        private final androidx.appcompat.widget.AppCompatTextView mboundView5;
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
        @NonNull
        private final android.view.View mboundView8;
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
        // writes the switch states back into the view model
        private androidx.databinding.InverseBindingListener adUseLocationandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the switch's new state. If the view model or its adUseLocationEnabled
                // LiveData is null, the change is dropped and the model keeps its old value.
                boolean callbackArg_0 = adUseLocationSwitch.isChecked();
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PrivacyViewModel viewModel = mViewModel;
                // viewModel.adUseLocationEnabled
                MutableLiveData<Boolean> viewModelAdUseLocationEnabled = null;
                // viewModel.adUseLocationEnabled != null
                boolean viewModelAdUseLocationEnabledJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAdUseLocationEnabled = viewModel.getAdUseLocationEnabled();

                    viewModelAdUseLocationEnabledJavaLangObjectNull = (viewModelAdUseLocationEnabled) != (null);
                    if (viewModelAdUseLocationEnabledJavaLangObjectNull) {




                        // This runs from the switch's checked-change callback, which keeps
                        // setValue on the main thread. The observer in slot 3 then sets bit 0x8
                        // and rebinds. That rebind's setChecked finds the switch already in the
                        // new state, so the cycle ends.
                        viewModelAdUseLocationEnabled.setValue(((boolean) (callbackArg_0)));
                    }
                }
            }
        };
        /**
         * Same write-back as the location switch, for personalAdsEnabled (observer slot 2, bit
         * 0x4).
         */
        private androidx.databinding.InverseBindingListener personalAdsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean callbackArg_0 = personalAdsSwitch.isChecked();
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PrivacyViewModel viewModel = mViewModel;
                // viewModel.personalAdsEnabled
                MutableLiveData<Boolean> viewModelPersonalAdsEnabled = null;
                // viewModel.personalAdsEnabled != null
                boolean viewModelPersonalAdsEnabledJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelPersonalAdsEnabled = viewModel.getPersonalAdsEnabled();

                    viewModelPersonalAdsEnabledJavaLangObjectNull = (viewModelPersonalAdsEnabled) != (null);
                    if (viewModelPersonalAdsEnabledJavaLangObjectNull) {




                        viewModelPersonalAdsEnabled.setValue(((boolean) (callbackArg_0)));
                    }
                }
            }
        };
        /**
         * Same write-back, for programmaticAdsEnabled (observer slot 1, bit 0x2).
         */
        private androidx.databinding.InverseBindingListener programmaticAdsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean callbackArg_0 = programmaticAdsSwitch.isChecked();
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PrivacyViewModel viewModel = mViewModel;
                // viewModel.programmaticAdsEnabled
                MutableLiveData<Boolean> viewModelProgrammaticAdsEnabled = null;
                // viewModel.programmaticAdsEnabled != null
                boolean viewModelProgrammaticAdsEnabledJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelProgrammaticAdsEnabled = viewModel.getProgrammaticAdsEnabled();

                    viewModelProgrammaticAdsEnabledJavaLangObjectNull = (viewModelProgrammaticAdsEnabled) != (null);
                    if (viewModelProgrammaticAdsEnabledJavaLangObjectNull) {




                        viewModelProgrammaticAdsEnabled.setValue(((boolean) (callbackArg_0)));
                    }
                }
            }
        };

        public PrivacyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // mapBindings walks the inflated tree into an 18-slot array. Slots 15 to 17 come from
            // the ID table and the rest from binding tags.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
        }
        private PrivacyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Passes 4 local fields, one for each observed LiveData. Every cast must match the
            // view type at its slot. The argument order follows the base constructor, not the slot
            // numbers.
            super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (cn.wandersnail.widget.textview.SwitchButton) bindings[12]
                , (cn.wandersnail.widget.textview.SwitchButton) bindings[10]
                , (cn.wandersnail.widget.textview.SwitchButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                );
            this.mboundView0 = (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0];
            // Clearing a tag after capture removes the binding marker that was used to find the
            // view.
            this.mboundView0.setTag(null);
            this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
            this.mboundView1.setTag(null);
            this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
            this.mboundView11.setTag(null);
            this.mboundView13 = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
            this.mboundView13.setTag(null);
            this.mboundView3 = (android.view.View) bindings[3];
            this.mboundView3.setTag(null);
            this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
            this.mboundView5.setTag(null);
            this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
            this.mboundView6.setTag(null);
            this.mboundView8 = (android.view.View) bindings[8];
            this.mboundView8.setTag(null);
            this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
            this.mboundView9.setTag(null);
            this.adUseLocationSwitch.setTag(null);
            this.agreementLayout.setTag(null);
            this.permissionList.setTag(null);
            this.personalAdsSwitch.setTag(null);
            this.policyLayout.setTag(null);
            this.programmaticAdsSwitch.setTag(null);
            // Marks the root as belonging to this binding, so later lookups from the root view can
            // find it.
            setRootTag(root);
            // Schedules the first full bind, which also attaches the switch listeners.
            invalidateAll();
        }

        /**
         * Replaces all pending bits with 0x20 rather than ORing it in. 0x20 falls inside every
         * mask in executeBindings, so every block runs, including listener setup.
         */
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    mDirtyFlags = 0x20L;
            }
            requestRebind();
        }

        /**
         * The flags are read under the lock because setters and LiveData callbacks also write
         * them.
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
         * Only the viewModel ID is accepted. Any other ID returns false, signalling that the
         * layout has no such variable.
         */
        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            if (UiCommonBR.viewModel == variableId) {
                setViewModel((PrivacyViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        /**
         * Bit 0x10 is in every mask that reads the view model, so the next pass reloads every
         * value and moves the LiveData observers to the new model's fields. A null model is
         * allowed: every read then falls back to null or false, so the switches turn off and the
         * policy and agreement sections are hidden.
         */
        @Override
        public void setViewModel(@Nullable PrivacyViewModel ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            // Lets anything observing this binding as an Observable see the new view model.
            notifyPropertyChanged(UiCommonBR.viewModel);
            super.requestRebind();
        }

        /**
         * Routes a LiveData change to its handler by the slot number used in
         * updateLiveDataRegistration: 0 for the policy-and-agreement flag, 1 programmatic ads, 2
         * personal ads, 3 ad location. A true result makes the runtime request a rebind.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeViewModelShowPolicyAndAgreement((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 1 :
                    return onChangeViewModelProgrammaticAdsEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 2 :
                    return onChangeViewModelPersonalAdsEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                case 3 :
                    return onChangeViewModelAdUseLocationEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            return false;
        }
        /**
         * Marks bit 0x1 only for a whole-value change (UiCommonBR.all). Other field IDs return
         * false and trigger nothing.
         */
        private boolean onChangeViewModelShowPolicyAndAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPolicyAndAgreement, int fieldId) {
            if (fieldId == UiCommonBR.all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        /**
         * Bit 0x2 feeds only the mask 0x32, so this change re-applies just the programmatic
         * switch.
         */
        private boolean onChangeViewModelProgrammaticAdsEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgrammaticAdsEnabled, int fieldId) {
            if (fieldId == UiCommonBR.all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
        /**
         * Bit 0x4 feeds only the mask 0x34, so this change re-applies just the personal-ads
         * switch.
         */
        private boolean onChangeViewModelPersonalAdsEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPersonalAdsEnabled, int fieldId) {
            if (fieldId == UiCommonBR.all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
        /**
         * Bit 0x8 feeds only the mask 0x38, so this change re-applies just the location switch.
         */
        private boolean onChangeViewModelAdUseLocationEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAdUseLocationEnabled, int fieldId) {
            if (fieldId == UiCommonBR.all) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }

        /**
         * Snapshots and clears the flags under the lock first. A change that arrives mid-pass then
         * sets fresh bits and gets its own rebind instead of being lost.
         */
        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // The model is read once, so the whole pass works against one instance even if
            // setViewModel runs meanwhile.
            PrivacyViewModel viewModel = mViewModel;
            // Locals start at defaults. A value is applied only behind the same mask that computed
            // it, so a default is never written to a view.
            boolean viewModelShowPolicyAndAgreementBooleanFalse = false;
            java.lang.String ViewModelAgreementUrl = null;
            int viewModelShowPersonalAdsSettingViewVisibleViewGone = 0;
            int viewModelShowPersonalAdsSettingViewVisibleViewInvisible = 0;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgrammaticAdsEnabled = false;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsEnabled = false;
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAdUseLocationEnabled = false;
            int viewModelPermissionsEmptyViewGoneViewVisible = 0;
            int viewModelShowAdSettingsViewVisibleViewGone = 0;
            int viewModelShowProgrammaticAdsSettingViewVisibleViewGone = 0;
            int viewModelShowAdUseLocationSettingViewVisibleViewGone = 0;
            int viewModelAgreementUrlLengthInt0ViewVisibleViewInvisible = 0;

            // 0x3f covers the six source bits: four LiveData fields, the model and a full rebind.
            if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.showPolicyAndAgreement
                    LiveData<Boolean> viewModelShowPolicyAndAgreement = ((viewModel != null) ? viewModel.getShowPolicyAndAgreement() : null);
                    // Re-registers slot 0 on each such pass, so the observer follows whatever
                    // LiveData the current model returns. A null model or null LiveData removes
                    // the observer.
                    updateLiveDataRegistration(0, viewModelShowPolicyAndAgreement);
                    // viewModel.showPolicyAndAgreement == false
                    viewModelShowPolicyAndAgreementBooleanFalse = !ViewDataBinding.safeUnbox(((viewModelShowPolicyAndAgreement != null) ? viewModelShowPolicyAndAgreement.getValue() : null));
                    if ((dirtyFlags & 0x31L) != 0) {
                        // The higher bits record the branch taken, for the URL checks below. The
                        // 0x200 family means the sections are switched off. The 0x100 family means
                        // they may show, so the URLs must be read.
                        if (viewModelShowPolicyAndAgreementBooleanFalse) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                }
                // These values are plain getters, not LiveData. They refresh only when the model
                // is set or everything is invalidated, never on a LiveData change.
                if ((dirtyFlags & 0x30L) != 0) {
                    boolean viewModelShowPersonalAdsSetting = false;
                    ArrayList<PermissionInfo> ViewModelPermissions = null;
                    boolean viewModelShowAdSettings = false;
                    boolean viewModelShowProgrammaticAdsSetting = false;
                    boolean viewModelShowAdUseLocationSetting = false;
                    if (viewModel != null) {
                        viewModelShowPersonalAdsSetting = viewModel.getShowPersonalAdsSetting();
                        ViewModelPermissions = viewModel.getPermissions();
                        viewModelShowAdSettings = viewModel.getShowAdSettings();
                        viewModelShowProgrammaticAdsSetting = viewModel.getShowProgrammaticAdsSetting();
                        viewModelShowAdUseLocationSetting = viewModel.getShowAdUseLocationSetting();
                        ViewModelAgreementUrl = viewModel.getAgreementUrl();
                    }
                    if ((dirtyFlags & 0x30L) != 0) {
                        if (viewModelShowPersonalAdsSetting) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if ((dirtyFlags & 0x30L) != 0) {
                        dirtyFlags |= viewModelShowAdSettings ? 0x80000000L : 0x40000000L;
                    }
                    if ((dirtyFlags & 0x30L) != 0) {
                        dirtyFlags |= viewModelShowProgrammaticAdsSetting ? 0x80000L : 0x40000L;
                    }
                    if ((dirtyFlags & 0x30L) != 0) {
                        dirtyFlags |= viewModelShowAdUseLocationSetting ? 0x2000L : 0x1000L;
                    }
                    // read viewModel.showPersonalAdsSetting ? View.VISIBLE : View.GONE
                    viewModelShowPersonalAdsSettingViewVisibleViewGone = ((viewModelShowPersonalAdsSetting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showPersonalAdsSetting ? View.VISIBLE : View.INVISIBLE
                    viewModelShowPersonalAdsSettingViewVisibleViewInvisible = ((viewModelShowPersonalAdsSetting) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    viewModelShowAdSettingsViewVisibleViewGone = ((viewModelShowAdSettings) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelShowProgrammaticAdsSettingViewVisibleViewGone = ((viewModelShowProgrammaticAdsSetting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelShowAdUseLocationSettingViewVisibleViewGone = ((viewModelShowAdUseLocationSetting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // read viewModel.permissions.empty
                    boolean ViewModelPermissionsEmpty = ((ViewModelPermissions != null) ? ViewModelPermissions.isEmpty() : false);
                    // A null permission list counts as not empty, so the list and mboundView13
                    // stay visible. Only an empty list hides both.
                    if ((dirtyFlags & 0x30L) != 0) {
                        dirtyFlags |= ViewModelPermissionsEmpty ? 0x800000L : 0x400000L;
                    }
                    // read viewModel.agreementUrl.length
                    int ViewModelAgreementUrlLength = ((ViewModelAgreementUrl != null) ? ViewModelAgreementUrl.length() : 0);
                    // read viewModel.permissions.empty ? View.GONE : View.VISIBLE
                    viewModelPermissionsEmptyViewGoneViewVisible = ((ViewModelPermissionsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.agreementUrl.length > 0
                    boolean ViewModelAgreementUrlInt0Boolean = ViewModelAgreementUrlLength > 0;
                    // A null or empty agreement URL gives length 0, which makes mboundView3
                    // INVISIBLE. Unlike GONE, that keeps its space in the layout.
                    if ((dirtyFlags & 0x30L) != 0) {
                        dirtyFlags |= ViewModelAgreementUrlInt0Boolean ? 0x2000000L : 0x1000000L;
                    }
                    // read viewModel.agreementUrl.length > 0 ? View.VISIBLE : View.INVISIBLE
                    viewModelAgreementUrlLengthInt0ViewVisibleViewInvisible = ((ViewModelAgreementUrlInt0Boolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // Each switch's LiveData has its own slot and is masked with its own bit plus
                // 0x30. A change to one switch therefore re-reads and re-applies only that switch.
                if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.programmaticAdsEnabled
                    LiveData<Boolean> viewModelProgrammaticAdsEnabled = ((viewModel != null) ? viewModel.getProgrammaticAdsEnabled() : null);
                    updateLiveDataRegistration(1, viewModelProgrammaticAdsEnabled);
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgrammaticAdsEnabled = ViewDataBinding.safeUnbox(((viewModelProgrammaticAdsEnabled != null) ? viewModelProgrammaticAdsEnabled.getValue() : null));
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.personalAdsEnabled
                    LiveData<Boolean> viewModelPersonalAdsEnabled = ((viewModel != null) ? viewModel.getPersonalAdsEnabled() : null);
                    updateLiveDataRegistration(2, viewModelPersonalAdsEnabled);
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsEnabled = ViewDataBinding.safeUnbox(((viewModelPersonalAdsEnabled != null) ? viewModelPersonalAdsEnabled.getValue() : null));
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.adUseLocationEnabled
                    LiveData<Boolean> viewModelAdUseLocationEnabled = ((viewModel != null) ? viewModel.getAdUseLocationEnabled() : null);
                    updateLiveDataRegistration(3, viewModelAdUseLocationEnabled);
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAdUseLocationEnabled = ViewDataBinding.safeUnbox(((viewModelAdUseLocationEnabled != null) ? viewModelAdUseLocationEnabled.getValue() : null));
                }
            }

            boolean ViewModelPolicyUrlEmpty = false;
            boolean ViewModelAgreementUrlEmpty = false;
            // Entered only when the sections may show. Bits 0x110000000 require the policy URL,
            // and bit 0x100 requires the agreement URL.
            if ((dirtyFlags & 0x110000100L) != 0) {
                if ((dirtyFlags & 0x110000000L) != 0) {
                    // read viewModel.policyUrl.empty
                    java.lang.String ViewModelPolicyUrl = ((viewModel != null) ? viewModel.getPolicyUrl() : null);
                    // A null policy URL counts as not empty, so the policy layout stays visible
                    // for it.
                    ViewModelPolicyUrlEmpty = ((ViewModelPolicyUrl != null) ? ViewModelPolicyUrl.isEmpty() : false);
                    // Bit 0x8000000 records an empty policy URL. The block further down then
                    // re-reads the agreement URL to decide whether both URLs are empty.
                    if ((dirtyFlags & 0x100000000L) != 0) {
                        if (ViewModelPolicyUrlEmpty) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x100L) != 0) {
                    // read viewModel.agreementUrl.empty
                    if (viewModel != null) {
                        // Re-read here because the read above runs only under 0x30. On a pass
                        // where only bit 0x1 is set, the agreement URL would otherwise still be
                        // null.
                        ViewModelAgreementUrl = viewModel.getAgreementUrl();
                    }
                    ViewModelAgreementUrlEmpty = ((ViewModelAgreementUrl != null) ? ViewModelAgreementUrl.isEmpty() : false);
                }
            }

            int hideAgreementViewGoneViewVisible = 0;
            int hidePolicyViewGoneViewVisible = 0;
            // Switching the sections off hides both layouts regardless of the URLs. Otherwise each
            // layout hides only when its own URL is empty. Example: flag true, non-empty policy
            // URL and empty agreement URL give a visible policy layout and a GONE agreement
            // layout.
            if ((dirtyFlags & 0x31L) != 0) {
                boolean hideAgreement = viewModelShowPolicyAndAgreementBooleanFalse ? true : ViewModelAgreementUrlEmpty;
                boolean hidePolicy = viewModelShowPolicyAndAgreementBooleanFalse ? true : ViewModelPolicyUrlEmpty;
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= hideAgreement ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= hidePolicy ? 0x800L : 0x400L;
                }
                hideAgreementViewGoneViewVisible = ((hideAgreement) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                hidePolicyViewGoneViewVisible = ((hidePolicy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // Reaching this block requires bit 0x8000000, meaning the sections may show and the
            // policy URL is empty.
            if ((dirtyFlags & 0x8000000L) != 0) {
                // the policy URL is empty: read viewModel.agreementUrl.empty
                if (viewModel != null) {
                    ViewModelAgreementUrl = viewModel.getAgreementUrl();
                }
                if (ViewModelAgreementUrl != null) {
                    ViewModelAgreementUrlEmpty = ViewModelAgreementUrl.isEmpty();
                }
            }
            // from here on ViewModelAgreementUrlEmpty tells whether both the policy and the agreement URL are empty
            if ((0x100000000L & dirtyFlags) == 0 || !ViewModelPolicyUrlEmpty) {
                // Example: flag true with both URLs empty leaves bit 0x100000000 set and the
                // policy empty, so the value stays true and mboundView1 is set GONE below. With a
                // non-empty policy URL it is reset here to false, and mboundView1 shows.
                ViewModelAgreementUrlEmpty = false;
            }

            int hideUrlsViewGoneViewVisible = 0;
            // Switching the sections off forces the combined value true, so mboundView1 hides
            // along with both layouts.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModelShowPolicyAndAgreementBooleanFalse) {
                    ViewModelAgreementUrlEmpty = true;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= ViewModelAgreementUrlEmpty ? 0x80L : 0x40L;
                }
                hideUrlsViewGoneViewVisible = ((ViewModelAgreementUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // Each apply block uses the same mask as the block that computed its values, so views
            // are only updated with fresh results.
            if ((dirtyFlags & 0x31L) != 0) {
                this.agreementLayout.setVisibility(hideAgreementViewGoneViewVisible);
                this.policyLayout.setVisibility(hidePolicyViewGoneViewVisible);
                this.mboundView1.setVisibility(hideUrlsViewGoneViewVisible);
            }
            // The same personal-ads flag drives two views differently: mboundView8 turns INVISIBLE
            // and keeps its space, while mboundView9 turns GONE.
            if ((dirtyFlags & 0x30L) != 0) {
                this.mboundView11.setVisibility(viewModelShowAdUseLocationSettingViewVisibleViewGone);
                this.mboundView13.setVisibility(viewModelPermissionsEmptyViewGoneViewVisible);
                this.mboundView3.setVisibility(viewModelAgreementUrlLengthInt0ViewVisibleViewInvisible);
                this.mboundView5.setVisibility(viewModelShowAdSettingsViewVisibleViewGone);
                this.mboundView6.setVisibility(viewModelShowProgrammaticAdsSettingViewVisibleViewGone);
                this.mboundView8.setVisibility(viewModelShowPersonalAdsSettingViewVisibleViewInvisible);
                this.mboundView9.setVisibility(viewModelShowPersonalAdsSettingViewVisibleViewGone);
                this.permissionList.setVisibility(viewModelPermissionsEmptyViewGoneViewVisible);
            }
            // The adapter's setChecked changes the switch only when its state differs. This keeps
            // a rebind from firing the write-back listener again.
            if ((dirtyFlags & 0x38L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.adUseLocationSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelAdUseLocationEnabled);
            }
            // Listeners are attached only under bit 0x20, which only invalidateAll sets, and the
            // constructor calls it. They survive model changes because each one reads mViewModel
            // at the moment the switch changes.
            if ((dirtyFlags & 0x20L) != 0) {
                CompoundButtonBindingAdapter.setListeners(this.adUseLocationSwitch, null, adUseLocationandroidCheckedAttrChanged);
                CompoundButtonBindingAdapter.setListeners(this.personalAdsSwitch, null, personalAdsandroidCheckedAttrChanged);
                CompoundButtonBindingAdapter.setListeners(this.programmaticAdsSwitch, null, programmaticAdsandroidCheckedAttrChanged);
            }
            // Re-applied for a personal-ads change (bit 0x4), a new model or a full rebind.
            if ((dirtyFlags & 0x34L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.personalAdsSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsEnabled);
            }
            // Re-applied for a programmatic-ads change (bit 0x2), a new model or a full rebind.
            if ((dirtyFlags & 0x32L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.programmaticAdsSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelProgrammaticAdsEnabled);
            }
        }
        // dirty flag: bits 0-3 are the observed LiveData fields, bit 4 the view model, bit 5 a full rebind
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
