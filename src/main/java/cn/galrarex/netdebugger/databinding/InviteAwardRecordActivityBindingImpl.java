/*
 * Binds the invite award record layout to an InviteAwardRecordViewModel. The view model's loading
 * LiveData drives the progress bar's visibility, and its totalDays LiveData drives the text of
 * totalDaysText. Changes come in through setViewModel, through LiveData updates reported to
 * onFieldChange, or through invalidateAll. Each one sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the object lock and updates only
 * the views whose inputs changed.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.invite.InviteAwardRecordViewModel;

public class InviteAwardRecordActivityBindingImpl extends InviteAwardRecordActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 0 to 2 are not in this map. The constructor reads them as the root layout, totalDaysText
   * and the progress bar, and clears their tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.ProgressBar mboundView2;

  /**
   * Starts with every bit set, but the constructor's call to invalidateAll replaces this with 0x8
   * straight away.
   */
  private long mDirtyFlags = -1L;

  public InviteAwardRecordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array: one slot per bound view, at indexes 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private InviteAwardRecordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed LiveData fields: local field 0 is loading and local field 1 is
    // totalDays, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
      , (com.google.android.material.appbar.AppBarLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.appcompat.widget.Toolbar) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    this.totalDaysText.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings reads the view model and fills both
    // views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is in both masks, 0xd and 0xe, so a full invalidation refreshes the progress bar and
        // the text.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means an update is still waiting for executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 10 is accepted, the same id that setViewModel reports through notifyPropertyChanged.
    // Any other id returns false and changes nothing.
    if (10 == variableId) {
      setViewModel((InviteAwardRecordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable InviteAwardRecordViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 is in both masks, so a new view model, or null, causes both LiveData fields to be
      // reread and re-registered.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // These casts depend on executeBindings having registered local field 0 with the loading
        // LiveData and local field 1 with totalDays.
        return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelTotalDays((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    // Only fieldId 0 sets the loading bit. Returning true makes the base class schedule a rebind,
    // while false leaves the views as they are.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTotalDays(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelTotalDays, int fieldId) {
    // Follows the same rule as loading, but sets bit 0x2. Only mask 0xe covers that bit, so only
    // the text is rebuilt.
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
      // Copies and clears the flags in one locked step, so changes made during binding set fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelTotalDays = null;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    java.lang.Float viewModelTotalDaysGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
    java.lang.String ViewModelTotalDaysInt0 = null;
    java.lang.Boolean viewModelLoadingGetValue = null;
    cn.galrarex.netdebugger.ui.invite.InviteAwardRecordViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd covers loading, viewModel and full invalidation. For example, a loading change alone
      // (0x1) enters this branch but not the 0xe one.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoading = viewModel.getLoading();
        }
        // Points local field 0 at the current LiveData, so later changes come back through
        // onFieldChange. With no view model, the LiveData passed is null.
        updateLiveDataRegistration(0, viewModelLoading);


        if (viewModelLoading != null) {
          // read viewModel.loading.getValue()
          viewModelLoadingGetValue = viewModelLoading.getValue();
        }

        boolean viewModelLoadingGetValueBoolean = false;

        // safeUnbox turns a null value into false, so the progress bar is GONE whenever the view
        // model, the LiveData or its value is null.
        viewModelLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        if ((dirtyFlags & 0xdL) != 0) {
          if (viewModelLoadingGetValueBoolean) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }


        // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
        viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.totalDays
          viewModelTotalDays = viewModel.getTotalDays();
        }
        // Points local field 1 at the current totalDays LiveData. With no view model, the LiveData
        // passed is null.
        updateLiveDataRegistration(1, viewModelTotalDays);


        if (viewModelTotalDays != null) {
          // read viewModel.totalDays.getValue()
          viewModelTotalDaysGetValue = viewModelTotalDays.getValue();
        }


        // read label + viewModel.totalDays.getValue() + "天"
        ViewModelTotalDaysInt0 = "\u4f60\u603b\u5171\u83b7\u5f97VIP\u65f6\u957f\u5956\u52b1\uff1a" + viewModelTotalDaysGetValue + "\u5929";
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Runs only when a loading-related bit was set, so a totalDays change (0x2) leaves
      // visibility untouched.
      this.mboundView2.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalDaysText, ViewModelTotalDaysInt0);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.loading
      flag 1 (0x2L): viewModel.totalDays
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
      flag 4 (0x10L): viewModel.loading.getValue() ? View.VISIBLE : View.GONE
      flag 5 (0x20L): viewModel.loading.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
