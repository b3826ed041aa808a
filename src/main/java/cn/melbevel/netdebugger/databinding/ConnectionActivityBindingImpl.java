/*
 * Binds the connection screen to a BaseConnectionViewModel. It keeps the pause button's label in
 * step with the view model's pause LiveData and routes taps on the clear and pause buttons to the
 * view model. Dirty bits record what changed: 0x1 for the pause value, 0x2 for the view model and
 * 0x4 for a full refresh. setViewModel and the pause observer set these bits and schedule a
 * rebind, and executeBindings consumes them. The click listeners are ClickCallback instances that
 * call back into _internalCallbackOnClick with a source id, and that id selects the view model
 * method to run.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.comm.BaseConnectionViewModel;

public class ConnectionActivityBindingImpl extends ConnectionActivityBinding implements cn.melbevel.netdebugger.generated.callback.ClickCallback.ClickCallbackListener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Lists the views found by id rather than by binding tag, with their slots in the seven-entry
    // array: app bar 3, toolbar 4, tvShowWrite 5 and list 6. Slots 0 to 2 hold the root, tvClear
    // and tvPause.
    sViewsWithIds.put(R.id.layoutAppBar, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.tvShowWrite, 5);
    sViewsWithIds.put(R.id.lv, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // OnClickListener
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  /**
   * Both callbacks are created once in the constructor and are attached only during a full
   * refresh.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  /**
   * The constructor's call to invalidateAll replaces this with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ConnectionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ConnectionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of LiveData slots; slot 0 holds viewModel.pause.
    super(bindingComponent, root, 1

        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (android.widget.ListView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
        , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
        , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvClear.setTag(null);
    this.tvPause.setTag(null);
    setRootTag(root);
    // The ids 2 and 1 are the sourceId values that _internalCallbackOnClick switches on: 1 clears
    // and 2 changes the print state.
    mCallback2 = new cn.melbevel.netdebugger.generated.callback.ClickCallback(this, 2);
    mCallback1 = new cn.melbevel.netdebugger.generated.callback.ClickCallback(this, 1);
    // Must run after the callbacks exist, because the first pass attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is part of every mask tested in executeBindings, so this bit alone refreshes the label
      // and attaches the click listeners.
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
    boolean variableSet = true;
    // 8 is the id of the viewModel variable
    if (8 == variableId) {
      setViewModel((BaseConnectionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BaseConnectionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Setting 0x2 makes the next pass reread pause from the new view model and re-register its
      // observer.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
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
    if (fieldId == 0) {
      synchronized(this) {
        // LiveData changes come with fieldId 0. Returning true leads to a rebind that redraws the
        // pause label.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot of the mask and clears it under the lock, so a pause change during the
      // pass sets a fresh bit and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelPauseBooleanUnbox = false;
    java.lang.String androidxDatabindingEditableJavaLangStringViewModelPauseBooleanTrue = null;
    cn.melbevel.netdebugger.ui.comm.BaseConnectionViewModel viewModel = mViewModel;
    // viewModel.pause
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPause = null;
    // viewModel.pause.getValue()
    java.lang.Boolean viewModelPauseGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.pause
            viewModelPause = viewModel.getPause();
        }
        // Runs even when the LiveData is null, so the observer on a previous view model's pause is
        // dropped.
        updateLiveDataRegistration(0, viewModelPause);
        if (viewModelPause != null) {
            // read viewModel.pause.getValue()
            viewModelPauseGetValue = viewModelPause.getValue();
        }

        // read Boolean.valueOf(viewModel.pause.getValue())
        viewModelPauseBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPauseGetValue);
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelPauseBooleanUnbox) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // read Boolean.valueOf(viewModel.pause.getValue()) ? "继续打印" : "暂停打印"
        androidxDatabindingEditableJavaLangStringViewModelPauseBooleanTrue = viewModelPauseBooleanUnbox ? "继续打印" : "暂停打印";
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // tvClear gets the id-1 callback and tvPause gets the id-2 callback.
      this.tvClear.setOnClickListener(mCallback1);
      this.tvPause.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The label is one of two fixed strings chosen by pause: the first when pause is true, and
      // the second when it is false, null or missing.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPause, androidxDatabindingEditableJavaLangStringViewModelPauseBooleanTrue);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // Each case reads mViewModel at tap time, so a tap goes to whichever view model is
        // current; with none set, the tap does nothing.
        cn.melbevel.netdebugger.ui.comm.BaseConnectionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.clear();
        }
        break;
      }
      case 2: {
        cn.melbevel.netdebugger.ui.comm.BaseConnectionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.changePrintState();
        }
        break;
      }
    }
  }
}
