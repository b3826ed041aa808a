/*
 * Binds the invite-friend screen's views to an InviteFriendViewModel, turning its seven LiveData
 * values into texts and visibilities. Setting the view model, or a change in any observed
 * LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, re-reads only the values whose bits are set, re-registers observers in slots 0 to 6,
 * and writes only the affected views. Bit 8 (0x100, full refresh) and bit 7 (0x80, the view model
 * itself) are part of every mask, so a full invalidate or a new view model refreshes every view.
 * Views are captured once in the constructor from the array built by mapBindings.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.invite.InviteFriendViewModel;

import com.google.android.material.appbar.AppBarLayout;

public class InviteFriendActivityBindingImpl extends InviteFriendActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound value are placed by id at array indexes 14 to 19;
        // indexes 0 to 13 hold the root and the views that receive bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.tvCopy, 16);
        sViewsWithIds.put(R.id.tvViewInviteRecord, 17);
        sViewsWithIds.put(R.id.tvViewAwardRecord, 18);
        sViewsWithIds.put(R.id.tvTipTitle, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * These views are kept private because only this class writes them in executeBindings; views
     * exposed through the base class are handed to its constructor instead.
     */
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final AppCompatTextView tvInviterBonus;
    @NonNull
    private final LinearLayout layoutInviteeBonus;
    @NonNull
    private final AppCompatTextView tvInviteeBonus;
    @NonNull
    private final LinearLayout layoutSignInBonus;
    @NonNull
    private final AppCompatTextView tvSignInBonus;
    @NonNull
    private final AppCompatTextView tvNeedInviteeNum;
    @NonNull
    private final AppCompatTextView tvInviteCode;

    /**
     * mapBindings walks the root's view tree into a 20-slot array (indexes 0 to 19), which the
     * private constructor unpacks by position.
     */
    public InviteFriendActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of LiveData slots observed through
     * updateLiveDataRegistration, indexes 0 to 6, matching the cases in onFieldChange. Each array
     * position cast here must match what mapBindings filled; for example, index 14 is the app bar
     * from sViewsWithIds.
     */
    private InviteFriendActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (AppBarLayout) bindings[14]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[11]
            , (Toolbar) bindings[15]
            , (RoundTextView) bindings[16]
            , (RoundTextView) bindings[10]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[17]
            );
        // The tag is reset to null on each view that receives bound values, including the
        // base-class ones such as layoutCode; the id-only views at 14 to 19 are left as they are.
        this.layoutCode.setTag(null);
        this.layoutInviteAward.setTag(null);
        this.layoutRecord.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[12];
        this.scrollView.setTag(null);
        this.progressBar = (ProgressBar) bindings[13];
        this.progressBar.setTag(null);
        this.tvInviterBonus = (AppCompatTextView) bindings[2];
        this.tvInviterBonus.setTag(null);
        this.layoutInviteeBonus = (LinearLayout) bindings[3];
        this.layoutInviteeBonus.setTag(null);
        this.tvInviteeBonus = (AppCompatTextView) bindings[4];
        this.tvInviteeBonus.setTag(null);
        this.layoutSignInBonus = (LinearLayout) bindings[5];
        this.layoutSignInBonus.setTag(null);
        this.tvSignInBonus = (AppCompatTextView) bindings[6];
        this.tvSignInBonus.setTag(null);
        this.tvNeedInviteeNum = (AppCompatTextView) bindings[7];
        this.tvNeedInviteeNum.setTag(null);
        this.tvInviteCode = (AppCompatTextView) bindings[9];
        this.tvInviteCode.setTag(null);
        this.tvInvite.setTag(null);
        // invalidateAll after setRootTag schedules the first full pass, so views are filled even
        // with no view model. In that case loading counts as false, so the content is shown and
        // the progress bar hidden. Both bonus layouts are hidden and the share view is shown.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed, because bit 8 alone reaches every mask in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 10, the view model, is known; any other id leaves the binding unchanged
        // and returns false, so the caller can tell it was not accepted.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((InviteFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InviteFriendViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 7 forces every value to be re-read from the new view model;
            // notifyPropertyChanged(10) then tells listeners on this binding that its viewModel
            // property changed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so each
        // case casts to the LiveData type kept in that slot; these cases and those slots must stay
        // in step. An unknown slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelInviterBonusVipDays((MutableLiveData<Float>) object, fieldId);
            case 2 :
                return onChangeViewModelNeedInviteeNum((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelInviteeBonusVipDays((MutableLiveData<Float>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelNoShareUrl((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelInviterSignInBonusVipDays((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData's value as a whole changed; only then is bit 0 set and true
     * returned, which lets the base class schedule a rebind. The six handlers below follow the
     * same pattern with bits 1 to 6.
     */
    private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviterBonusVipDays(MutableLiveData<Float> ViewModelInviterBonusVipDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNeedInviteeNum(MutableLiveData<Integer> ViewModelNeedInviteeNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviteeBonusVipDays(MutableLiveData<Float> ViewModelInviteeBonusVipDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoShareUrl(MutableLiveData<Boolean> ViewModelNoShareUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviterSignInBonusVipDays(MutableLiveData<Float> ViewModelInviterSignInBonusVipDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a LiveData change arriving while
        // views are being written sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so the whole pass reads one view-model instance even if setViewModel runs
        // meanwhile.
        InviteFriendViewModel viewModel = this.viewModel;
        LiveData<String> viewModelCode = null;
        String viewModelCodeGetValue = null;
        LiveData<Float> viewModelInviterBonusVipDays = null;
        Float viewModelInviterBonusVipDaysGetValue = null;
        String inviterBonusText = null;
        String inviteeBonusText = null;
        LiveData<Integer> viewModelNeedInviteeNum = null;
        Integer viewModelNeedInviteeNumGetValue = null;
        String needInviteeNumText = null;
        LiveData<Float> viewModelInviteeBonusVipDays = null;
        Float viewModelInviteeBonusVipDaysGetValue = null;
        boolean viewModelInviteeBonusVipDaysGetValueFloat0F = false;
        int inviteeBonusVisibility = 0;
        LiveData<Boolean> viewModelLoading = null;
        boolean viewModelLoadingGetValue = false;
        int progressBarVisibility = 0;
        int contentVisibility = 0;
        LiveData<Float> viewModelInviterSignInBonusVipDays = null;
        Float viewModelInviterSignInBonusVipDaysGetValue = null;
        boolean viewModelInviterSignInBonusVipDaysGetValueFloat0F = false;
        String signInBonusText = null;
        int signInBonusVisibility = 0;
        LiveData<Boolean> viewModelNoShareUrl = null;
        boolean viewModelNoShareUrlGetValue = false;
        boolean viewModelNoShareUrlOrLoading = false;
        int shareVisibility = 0;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each block tests its own LiveData bit together with 0x180 (view model and full
            // refresh); 0x181, for example, is code plus those two.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                // Registering in slot 0 observes the current code LiveData in place of any earlier
                // one; with no view model the argument is null and the slot is unregistered.
                updateLiveDataRegistration(0, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.inviterBonusVipDays
                        viewModelInviterBonusVipDays = viewModel.getInviterBonusVipDays();
                    }
                updateLiveDataRegistration(1, viewModelInviterBonusVipDays);

                if (viewModelInviterBonusVipDays != null) {
                    // read viewModel.inviterBonusVipDays.getValue()
                    viewModelInviterBonusVipDaysGetValue = viewModelInviterBonusVipDays.getValue();
                }
                // The Float is appended by string concatenation, so 3.0f shows as "3.0" between
                // this fixed prefix and the suffix literal added next.
                String inviterBonusPrefix = "\u6bcf\u9080\u8bf7\u6210\u529f\u4e00\u4f4d\u597d\u53cb\uff0c\u4f60\u83b7\u5f97VIP\u4f1a\u5458"
                        + viewModelInviterBonusVipDaysGetValue;
                inviterBonusText = inviterBonusPrefix + "\u5929";
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.needInviteeNum
                        viewModelNeedInviteeNum = viewModel.getNeedInviteeNum();
                    }
                updateLiveDataRegistration(2, viewModelNeedInviteeNum);

                if (viewModelNeedInviteeNum != null) {
                    // read viewModel.needInviteeNum.getValue()
                    viewModelNeedInviteeNumGetValue = viewModelNeedInviteeNum.getValue();
                }
                // String.valueOf on the Integer gives, for 5, the text "5" between the two
                // literals.
                needInviteeNumText = "\u53ea\u9700\u9080\u8bf7" + String.valueOf(viewModelNeedInviteeNumGetValue)
                        + "\u4eba\uff0c\u597d\u53cb\u6bcf\u5929\u7b7e\u5230\uff0c\u4f60\u6bcf\u5929\u90fd\u662fVIP\u4f1a\u5458";
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.inviteeBonusVipDays
                        viewModelInviteeBonusVipDays = viewModel.getInviteeBonusVipDays();
                    }
                updateLiveDataRegistration(3, viewModelInviteeBonusVipDays);

                if (viewModelInviteeBonusVipDays != null) {
                    // read viewModel.inviteeBonusVipDays.getValue()
                    viewModelInviteeBonusVipDaysGetValue = viewModelInviteeBonusVipDays.getValue();
                }
                String inviteeBonusPrefix = "\u6bcf\u4f4d\u88ab\u88ab\u9080\u8bf7\u7684\u597d\u53cb\u83b7VIP\u4f1a\u5458"
                        + viewModelInviteeBonusVipDaysGetValue;
                inviteeBonusText = inviteeBonusPrefix + "\u5929";
                // read viewModel.inviteeBonusVipDays.getValue() > 0.0f
                viewModelInviteeBonusVipDaysGetValueFloat0F = ViewDataBinding.safeUnbox(viewModelInviteeBonusVipDaysGetValue) > 0.0f;
                // Bits 19 and 20 record in the local copy which branch of the comparison was
                // taken; they are set only in dirtyFlags, never in mDirtyFlags.
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelInviteeBonusVipDaysGetValueFloat0F) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                inviteeBonusVisibility = ((viewModelInviteeBonusVipDaysGetValueFloat0F) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1b0 includes the noShareUrl bit (0x20) as well as loading (0x10), because the
            // share visibility computed later needs the loading value; a noShareUrl change
            // therefore re-reads loading too.
            if ((dirtyFlags & 0x1b0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                updateLiveDataRegistration(4, viewModelLoading);

                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                // Bit 9 (not loading) decides below whether noShareUrl is read; bit 10 marks the
                // loading case.
                if((dirtyFlags & 0x1b0L) != 0) {
                    if(viewModelLoadingGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The narrower 0x190 leaves out noShareUrl, so the progress-bar and content
                // visibilities are recomputed only when loading, the view model or the
                // full-refresh bit is dirty. For example, loading true gives progress VISIBLE and
                // content GONE.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelLoadingGetValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    progressBarVisibility = ((viewModelLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
                    contentVisibility = ((viewModelLoadingGetValue) ? (View.GONE) : (View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.inviterSignInBonusVipDays
                        viewModelInviterSignInBonusVipDays = viewModel.getInviterSignInBonusVipDays();
                    }
                updateLiveDataRegistration(6, viewModelInviterSignInBonusVipDays);

                if (viewModelInviterSignInBonusVipDays != null) {
                    // read viewModel.inviterSignInBonusVipDays.getValue()
                    viewModelInviterSignInBonusVipDaysGetValue = viewModelInviterSignInBonusVipDays.getValue();
                }
                String signInBonusPrefix = "\u597d\u53cb\u6bcf\u7b7e\u5230\u4e00\u5929\uff0c\u4f60\u53ef\u4ee5\u83b7\u5f97VIP\u4f1a\u5458"
                        + viewModelInviterSignInBonusVipDaysGetValue;
                // The comparison uses the unboxed value, with null mapped to 0.0f, while the text
                // above still concatenates the boxed value.
                float inviterSignInBonusVipDays = ViewDataBinding.safeUnbox(viewModelInviterSignInBonusVipDaysGetValue);
                signInBonusText = signInBonusPrefix + "\u5929";
                // read viewModel.inviterSignInBonusVipDays.getValue() > 0.0f
                viewModelInviterSignInBonusVipDaysGetValueFloat0F = inviterSignInBonusVipDays > 0.0f;
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelInviterSignInBonusVipDaysGetValueFloat0F) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // This one visibility is applied to both layoutSignInBonus and tvNeedInviteeNum,
                // so a sign-in bonus of 0 hides both, even though tvNeedInviteeNum's text is set
                // separately under bit 2.
                signInBonusVisibility = ((viewModelInviterSignInBonusVipDaysGetValueFloat0F) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // noShareUrl is only read while not loading
        if ((dirtyFlags & 0x200L) != 0) {
                // When loading, this read is skipped because the OR below is already true; slot 5
                // then keeps whatever registration it had before.
                if (viewModel != null) {
                    // read viewModel.noShareUrl
                    viewModelNoShareUrl = viewModel.getNoShareUrl();
                }
            updateLiveDataRegistration(5, viewModelNoShareUrl);

            // read viewModel.noShareUrl.getValue()
            viewModelNoShareUrlGetValue = ViewDataBinding.safeUnbox(viewModelNoShareUrl != null ? viewModelNoShareUrl.getValue() : null);
        }

        // The result equals loading || noShareUrl. If not loading and noShareUrl is false,
        // tvInvite is VISIBLE; if loading, or if noShareUrl is true, it is GONE.
        if ((dirtyFlags & 0x1b0L) != 0) {
            if (viewModelLoadingGetValue) {
                    // read viewModel.loading.getValue() || viewModel.noShareUrl.getValue()
                    viewModelNoShareUrlOrLoading = true;
            }
            else {
                    // read viewModel.loading.getValue() || viewModel.noShareUrl.getValue()
                    viewModelNoShareUrlOrLoading = viewModelNoShareUrlGetValue;
            }
            if((dirtyFlags & 0x1b0L) != 0) {
                if(viewModelNoShareUrlOrLoading) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                shareVisibility = ((viewModelNoShareUrlOrLoading) ? (View.GONE) : (View.VISIBLE));
        }
        // View writes come only after every value is computed, and each reuses its block's mask,
        // so a view is touched only when one of its inputs, or bit 7 or 8, is dirty.
        if ((dirtyFlags & 0x190L) != 0) {
            this.layoutCode.setVisibility(contentVisibility);
            this.layoutInviteAward.setVisibility(contentVisibility);
            this.layoutRecord.setVisibility(contentVisibility);
            this.scrollView.setVisibility(contentVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // TextViewBindingAdapter.setText is used rather than setting the text directly, so an
            // unchanged string need not be written again.
            TextViewBindingAdapter.setText(this.tvInviterBonus, inviterBonusText);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.tvInviteeBonus, inviteeBonusText);
            this.layoutInviteeBonus.setVisibility(inviteeBonusVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.layoutSignInBonus.setVisibility(signInBonusVisibility);
            TextViewBindingAdapter.setText(this.tvSignInBonus, signInBonusText);
            this.tvNeedInviteeNum.setVisibility(signInBonusVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.tvNeedInviteeNum, needInviteeNumText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.tvInviteCode, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {
            this.tvInvite.setVisibility(shareVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel.inviterBonusVipDays
        flag 2 (0x4L): viewModel.needInviteeNum
        flag 3 (0x8L): viewModel.inviteeBonusVipDays
        flag 4 (0x10L): viewModel.loading
        flag 5 (0x20L): viewModel.noShareUrl
        flag 6 (0x40L): viewModel.inviterSignInBonusVipDays
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): !viewModel.loading.getValue()
        flag 10 (0x400L): viewModel.loading.getValue()
        flag 11 (0x800L): !viewModel.loading.getValue()
        flag 12 (0x1000L): viewModel.loading.getValue()
        flag 13 (0x2000L): !viewModel.loading.getValue()
        flag 14 (0x4000L): viewModel.loading.getValue()
        flag 15 (0x8000L): !(viewModel.loading.getValue() || viewModel.noShareUrl.getValue())
        flag 16 (0x10000L): viewModel.loading.getValue() || viewModel.noShareUrl.getValue()
        flag 17 (0x20000L): !(viewModel.inviterSignInBonusVipDays.getValue() > 0.0f)
        flag 18 (0x40000L): viewModel.inviterSignInBonusVipDays.getValue() > 0.0f
        flag 19 (0x80000L): !(viewModel.inviteeBonusVipDays.getValue() > 0.0f)
        flag 20 (0x100000L): viewModel.inviteeBonusVipDays.getValue() > 0.0f
    flag mapping end*/
}
