/*
 * Puts the layout's views into fields, then copies the view model's nickname and vipState LiveData
 * values into two text views. The setter and the LiveData callbacks set bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock, re-reads only the sources
 * whose bits are set, and writes only the affected texts. The view model is checked with
 * instanceof against MineViewModel and is otherwise treated as XieNetMineViewModel, since its
 * declared type is BaseViewModel.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;

public class MineFragmentBindingImpl extends MineFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the bindings array. Slots 0 to 2 hold the root and the two
        // bound text views, which mapBindings finds by their binding tags instead of this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.topGuideline, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.tvLogout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nicknameText;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root, the nickname text, the VIP state text, then
        // the six views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the two observed LiveData slots that onFieldChange switches
        // on: 0 for vipState and 1 for nickname.
        super(bindingComponent, root, 2
            , (cn.wandersnail.widget.RoundImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[1];
        this.nicknameText.setTag(null);
        this.vipStateText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-refresh bit, so the first pass reads
        // every source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks, 0xd and 0xe, so it forces both texts to refresh. Plain
                // assignment also drops any narrower bits already pending, since this one covers
                // them.
                mDirtyFlags = 0x8L;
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
        // Only id 10 is accepted. Any other id returns false and leaves the binding unchanged.
        if (10 == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.BaseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in both masks, so a new view model re-reads both LiveData fields and
            // re-registers their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVipStateChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onNicknameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onVipStateChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVipState, int fieldId) {
        // Only field id 0, a change of the whole value, sets the vipState bit 0x1 and returns
        // true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNicknameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNickname, int fieldId) {
        // Same rule as onVipStateChanged, but sets bit 0x2, which only the 0xe mask tests, so a
        // nickname change leaves the VIP text as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a change that arrives during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVipStateGetValue = null;
        java.lang.String viewModelNicknameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipState = null;
        cn.wandersnail.internal.uicommon.BaseViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers vipState, the view model and a full refresh. Example: a vipState
            // update sets only 0x1, so 0x1 & 0xd is nonzero while 0x1 & 0xe is zero, and only the
            // VIP text is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.vipState
                    viewModelVipState = viewModel instanceof cn.galrarex.netdebugger.ui.mine.MineViewModel
                        ? ((cn.galrarex.netdebugger.ui.mine.MineViewModel) viewModel).getVipState()
                        : ((cn.galrarex.netdebugger.ui.main.XieNetMineViewModel) viewModel).getVipState();
                }
                // Registering slot 0 with the current LiveData moves the observer to it. With a
                // null view model this passes null, and the VIP text is then set to null.
                updateLiveDataRegistration(0, viewModelVipState);


                if (viewModelVipState != null) {
                    // read viewModel.vipState.getValue()
                    viewModelVipStateGetValue = viewModelVipState.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickname
                        viewModelNickname = viewModel instanceof cn.galrarex.netdebugger.ui.mine.MineViewModel
                            ? ((cn.galrarex.netdebugger.ui.mine.MineViewModel) viewModel).getNickname()
                            : ((cn.galrarex.netdebugger.ui.main.XieNetMineViewModel) viewModel).getNickname();
                    }
                // Slot 1 is observed the same way for the nickname; the slot numbers must match
                // the cases in onFieldChange.
                updateLiveDataRegistration(1, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read viewModel.nickname.getValue()
                        viewModelNicknameGetValue = viewModelNickname.getValue();
                    }
            }
        }
        // Each setText runs only when its mask matches the dirty bits. A null value, from a
        // missing view model or LiveData, is passed on as is.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipStateText, viewModelVipStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vipState
        flag 1 (0x2L): viewModel.nickname
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
