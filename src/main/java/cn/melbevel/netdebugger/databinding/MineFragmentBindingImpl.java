/*
 * Writes two LiveData strings from a MineViewModel, the nickname and the VIP state, into two text
 * views. setViewModel, invalidateAll and the LiveData change callbacks each set a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock,
 * re-reads only the flagged values, re-registers their observers in slots 0 and 1, and sets the
 * text. The bits are 0x1 for VIP state, 0x2 for nickname, 0x4 for a new model and 0x8 for
 * invalidate all.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;

public class MineFragmentBindingImpl extends MineFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 8 are views found by id. Slot 0 is the root LinearLayout, slot 1 the nickname
    // text and slot 2 tvVipState.
    sViewsWithIds = new SparseIntArray();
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
  /**
   * mboundView1 is the nickname text view and has no public field.
   */
  @NonNull
  private final android.widget.TextView mboundView1;
  /**
   * Starts with every bit set; the constructor's invalidateAll then sets it to 0x8, which still
   * matches both masks.
   */
  private long mDirtyFlags = -1L;

  public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 9-slot array, indices 0 to 8, from the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 as the observed-field count, one for each LiveData; each cast assumes the layout
    // holds that view type at that slot.
    super(bindingComponent, root, 2, (RoundImageView) bindings[4], (AppCompatImageView) bindings[6],
        (ConstraintLayout) bindings[3], (RecyclerView) bindings[7], (Guideline) bindings[5],
        (AppCompatTextView) bindings[8], (TextView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tags of the bound views; setRootTag then attaches this binding to the root.
    this.rootLayout.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.tvVipState.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 8 goes to setViewModel; any other id returns false so the caller knows it was
    // not handled.
    if (8 == variableId) {
      setViewModel((cn.melbevel.netdebugger.ui.main.MineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.main.MineViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both masks, so a new model, even a null one, refreshes both texts.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x8, which matches both masks and forces a full refresh.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slots are those used in executeBindings: 0 is vipState and 1 is nickname. Any other slot
    // is ignored.
    switch (localFieldId) {
        case 0 :
            return onVipStateChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onNicknameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onVipStateChanged(androidx.lifecycle.MutableLiveData<java.lang.String> VipState, int fieldId) {
    // Only field id 0, the id a LiveData change arrives with, sets the bit; returning true asks
    // for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onNicknameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Nickname, int fieldId) {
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
      // Taking and clearing the flags in one locked step means a change that arrives during the
      // pass causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.melbevel.netdebugger.ui.main.MineViewModel viewModel = mViewModel;
    java.lang.String viewModelNicknameName = null;
    androidx.lifecycle.LiveData viewModelVipState = null;
    java.lang.String viewModelVipStateName = null;
    androidx.lifecycle.LiveData viewModelNickname = null;

    // 0xf covers all four bits; with none set the pass does nothing.
    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is 0x8, 0x4 and 0x1, so the VIP state is re-read on its own change, a new model or
        // invalidate all. For example, a nickname change sets only 0x2, and 0x2 & 0xd is 0, so
        // this block is skipped while 0x2 & 0xe runs the next one.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.vipState
                    viewModelVipState = viewModel.getVipState();
                }
                // Moves the slot 0 observer to the current LiveData, or drops it when the model or
                // LiveData is null.
                updateLiveDataRegistration(0, viewModelVipState);


                if (viewModelVipState != null) {
                    // read ViewModel.vipState.getValue()
                    viewModelVipStateName = (java.lang.String) viewModelVipState.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                updateLiveDataRegistration(1, viewModelNickname);


                // Nickname text stays null when the model, its LiveData or the value is missing.
                if (viewModelNickname != null) {
                    // read ViewModel.nickname.getValue()
                    viewModelNicknameName = (java.lang.String) viewModelNickname.getValue();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xeL) != 0) {

        // A null value is passed straight to setText.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelNicknameName);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipState, viewModelVipStateName);
    }
  }
}
