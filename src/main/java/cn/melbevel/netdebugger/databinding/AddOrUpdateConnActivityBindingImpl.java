/*
 * Keeps the add-or-update-connection form in step with its view model in both directions. A 64-bit
 * dirty mask records what needs refreshing, with one bit for each of the four LiveData fields
 * (port, host, canHostModify, name), one for the view model variable and one for a full refresh.
 * onFieldChange and setViewModel set bits and schedule a rebind. executeBindings consumes the bits
 * to push text, field enablement and the save button's state into the views. In the other
 * direction, three listeners copy each edited text field back into its LiveData, and that sets the
 * matching bit so the next pass redraws from the model.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel;

public class AddOrUpdateConnActivityBindingImpl extends AddOrUpdateConnActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the two views that are found by id rather than by binding tag to their slots in the
   * seven-entry view array: the toolbar to slot 5 and niceSpinner to slot 6.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.niceSpinner, 6);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * mboundView1, 2 and 3 are the name, host and port fields. The inverse listeners and
   * executeBindings both rely on this pairing.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatEditText mboundView1;

  @NonNull
  private final androidx.appcompat.widget.AppCompatEditText mboundView2;

  @NonNull
  private final androidx.appcompat.widget.AppCompatEditText mboundView3;

  /**
   * Runs when the name field's text changes and writes the new text into viewModel.name. It does
   * nothing when the view model or its name LiveData is null, so text typed before a view model is
   * set never reaches the model.
   */
  private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.name.getValue()
      //         is viewModel.name.setValue((java.lang.String) callbackArg_0)
      String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
      cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.name
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName1 = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelName1 = viewModel.getName();

        boolean viewModelName1JavaLangObjectNull = false;
        viewModelName1JavaLangObjectNull = (viewModelName1) != (null);
        if (viewModelName1JavaLangObjectNull) {
          viewModelName1.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Host counterpart of the name listener. Setting viewModel.host fires the host observer, which
   * marks bit 0x2 and so also reruns the save-button check.
   */
  private InverseBindingListener etHostandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.host.getValue()
      //         is viewModel.host.setValue((java.lang.String) callbackArg_0)
      String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
      cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
      // viewModel.host
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost1 = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelHost1 = viewModel.getHost();

        boolean viewModelHost1JavaLangObjectNull = false;
        viewModelHost1JavaLangObjectNull = (viewModelHost1) != (null);
        if (viewModelHost1JavaLangObjectNull) {
          viewModelHost1.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Port counterpart. Writing viewModel.port marks bit 0x1, and because 0x33 includes that bit,
   * the save-button check runs again.
   */
  private InverseBindingListener etPortandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.port.getValue()
      //         is viewModel.port.setValue((java.lang.String) callbackArg_0)
      String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
      cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.port
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort1 = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelPort1 = viewModel.getPort();

        boolean viewModelPort1JavaLangObjectNull = false;
        viewModelPort1JavaLangObjectNull = (viewModelPort1) != (null);
        if (viewModelPort1JavaLangObjectNull) {
          viewModelPort1.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Starts with every bit set, but the constructor replaces the mask with 0x20 through
   * invalidateAll. The bits are 0x1 port, 0x2 host, 0x4 canHostModify, 0x8 name, 0x10 view model
   * and 0x20 everything. The bits 0x40 and 0x80 are only ever set on the local copy inside
   * executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AddOrUpdateConnActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven view slots: 0 is the root layout, 1 to 3 are the text fields, 4 is the save button, 5
    // the toolbar and 6 the spinner.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AddOrUpdateConnActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData slots used by updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 4

        , (cn.wandersnail.widget.textview.RoundButton) bindings[4], (org.angmarch.views.NiceSpinner) bindings[6], (androidx.appcompat.widget.Toolbar) bindings[5]);
    // The tags were only needed by mapBindings to locate these views, so they are cleared here.
    this.btnSave.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, which is also the pass that attaches the three text
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x20 on its own. Every mask tested in executeBindings includes this bit, so it
      // alone refreshes every view and also re-attaches the text listeners.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is waiting for executeBindings, including a bit set after the last pass
      // took its snapshot.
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
      setViewModel((AddOrUpdateConnViewModel) variable);
    }
    else {
      // Any other variable id is reported as not set and leaves the binding unchanged.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AddOrUpdateConnViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Setting 0x10 makes the next pass reread all four LiveData fields from the new view model
      // and re-register their observers. A null view model drops those registrations.
      mDirtyFlags |= 0x10L;
    }
    // Lets observers of this binding's bindable viewModel property hear of the change.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0 port,
    // 1 host, 2 canHostModify, 3 name. Returning true marks the binding changed, and the base
    // class then schedules a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPort((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelHost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelCanHostModify((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPort(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPort, int fieldId) {
    // LiveData changes arrive with fieldId 0, and any other id is ignored. The same rule holds in
    // the three handlers below.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHost(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHost, int fieldId) {
    // Marks 0x2, which reruns the host text, the save-button check and, through 0x80, the port
    // check.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCanHostModify(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanHostModify, int fieldId) {
    // Marks 0x4, which only affects whether the host field is enabled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
    // Marks 0x8, which only rewrites the name field.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the mask and clears it under the lock. Changes that arrive while the
    // views are being updated then set fresh bits and trigger another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanHostModifyGet = false;
    cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
    // viewModel.port
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;
    // viewModel.port.getValue()
    java.lang.String viewModelPortGetValue = null;
    // viewModel.host
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost = null;
    // viewModel.host.getValue()
    java.lang.String viewModelHostGetValue = null;
    // viewModel.canHostModify
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanHostModify = null;
    // viewModel.name
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
    // viewModel.name.getValue()
    java.lang.String viewModelNameGetValue = null;
    // !viewModel.host.getValue().isEmpty()
    boolean viewModelHostNotEmpty = false;
    // !viewModel.port.getValue().isEmpty()
    boolean viewModelPortNotEmpty = false;
    boolean btnSaveEnabled = false;

    // 0x3f covers all model and invalidation bits. Each read group below runs only when its own
    // mask matches.
    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.port
                viewModelPort = viewModel.getPort();
            }
            // Runs even when the LiveData is null, so an observer on a previous view model's port
            // is dropped.
            updateLiveDataRegistration(0, viewModelPort);
            if (viewModelPort != null) {
                // read viewModel.port.getValue()
                viewModelPortGetValue = viewModelPort.getValue();
            }
        }
        if ((dirtyFlags & 0x33L) != 0) {
            if (viewModel != null) {
                // read viewModel.host
                viewModelHost = viewModel.getHost();
            }
            updateLiveDataRegistration(1, viewModelHost);
            if (viewModelHost != null) {
                // read viewModel.host.getValue()
                viewModelHostGetValue = viewModelHost.getValue();
            }
            // A null host counts as non-empty here, because null gives !false, which is true. Only
            // an actual empty string gives false.
            viewModelHostNotEmpty = !(viewModelHostGetValue != null ? viewModelHostGetValue.isEmpty() : false);
            if((dirtyFlags & 0x33L) != 0) {
                // The branch bit decides what follows: 0x80 means the port must be checked next,
                // and 0x40 means the save button stays off without the port being read.
                if(viewModelHostNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                // read viewModel.canHostModify
                viewModelCanHostModify = viewModel.getCanHostModify();
            }
            updateLiveDataRegistration(2, viewModelCanHostModify);
            // safeUnbox turns a missing LiveData or a null value into false, so the host field
            // stays disabled until canHostModify holds true.
            androidxDatabindingViewDataBindingSafeUnboxViewModelCanHostModifyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanHostModify != null ? viewModelCanHostModify.getValue() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
            updateLiveDataRegistration(3, viewModelName);
            if (viewModelName != null) {
                // read viewModel.name.getValue()
                viewModelNameGetValue = viewModelName.getValue();
            }
        }
    }
    // The port is only checked once the host is known to be non-empty
    if ((dirtyFlags & 0x80L) != 0) {
        if (viewModel != null) {
            viewModelPort = viewModel.getPort();
        }
        updateLiveDataRegistration(0, viewModelPort);
        if (viewModelPort != null) {
            viewModelPortGetValue = viewModelPort.getValue();
        }
        // Uses the same null rule as the host. With host "h" and port "", 0x80 is set, isEmpty is
        // true, portNotEmpty is false and the button is disabled; with port "8080" instead, the
        // button is enabled.
        viewModelPortNotEmpty = !(viewModelPortGetValue != null ? viewModelPortGetValue.isEmpty() : false);
    }
    if ((dirtyFlags & 0x33L) != 0) {
        // Enabled only when both checks pass. If the host was empty, viewModelPortNotEmpty keeps
        // its initial false.
        btnSaveEnabled = viewModelHostNotEmpty ? viewModelPortNotEmpty : false;
    }
    if ((dirtyFlags & 0x33L) != 0) {
        btnSave.setEnabled(btnSaveEnabled);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        // Pushes the model's name into the field. The adapter skips the call when the text already
        // matches, which stops the listener's write-back from looping.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelNameGetValue);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // The listeners are attached only on a full refresh, that is once after construction or
        // after invalidateAll, and not on every model change.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etHostandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPortandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        this.mboundView2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCanHostModifyGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        // The host text follows host, view model or full-refresh changes (0x32). The canHostModify
        // bit only toggles enablement and does not rewrite the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelHostGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPortGetValue);
    }
  }
}
