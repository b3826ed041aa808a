/*
 * Keeps the add-or-update connection form and its view model in step in both directions. A
 * LiveData change in the view model reaches onFieldChange, which sets a bit in mDirtyFlags and
 * causes a rebind. executeBindings then reads only the values whose bits are set and writes them
 * to the name, host and port fields, to the host field's enabled state and to the save button's
 * enabled state. Text typed into the three fields flows back into the same LiveData objects
 * through the inverse listeners. Every method reads and writes mDirtyFlags under a lock on the
 * binding.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.netdebugger.R;

public class AddOrUpdateConnActivityBindingImpl extends AddOrUpdateConnActivityBinding {

    /**
     * There are no included layouts, so null goes to mapBindings; sViewsWithIds lists the views
     * that are found by resource id instead of by binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The values are slots in the bindings array built by mapBindings: the toolbar goes to
        // slot 5 and the spinner to slot 6, matching the casts in the private constructor, while
        // slots 0 to 4 are found by their binding tags.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.niceSpinner, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText etName;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText etHost;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText etPort;
    // Inverse Binding Event Handlers: write the edited text back into the view model
    private androidx.databinding.InverseBindingListener inverseNameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(AddOrUpdateConnActivityBindingImpl.this.etName);
            cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel viewModel = mViewModel;
            // Both null checks mean that an edit made before a view model is set, or while a
            // getter returns null, is dropped instead of throwing.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelName = viewModel.getName();
                if (viewModelName != null) {
                    // Setting the LiveData notifies the registered observer, which sets the
                    // matching dirty bit and schedules a rebind. TextViewBindingAdapter.setText
                    // then finds the same text already in the field and leaves it alone, so the
                    // edit does not loop.
                    viewModelName.setValue(text);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener inverseHostListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(AddOrUpdateConnActivityBindingImpl.this.etHost);
            cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelHost = viewModel.getHost();
                if (viewModelHost != null) {
                    viewModelHost.setValue(text);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener inversePortListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(AddOrUpdateConnActivityBindingImpl.this.etPort);
            cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelPort = viewModel.getPort();
                if (viewModelPort != null) {
                    viewModelPort.setValue(text);
                }
            }
        }
    };

    public AddOrUpdateConnActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array: the root at 0, the three edit fields at 1 to 3,
        // the save button at 4 and the two id-mapped views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddOrUpdateConnActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, matching the registration ids 0 to 3 that
        // executeBindings uses for port, host, canHostModify and name.
        super(bindingComponent, root, 4
            , (cn.wandersnail.widget.textview.RoundButton) bindings[4]
            , (org.angmarch.views.NiceSpinner) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.saveButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etName = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.etName.setTag(null);
        this.etHost = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.etHost.setTag(null);
        this.etPort = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
        this.etPort.setTag(null);
        setRootTag(root);
        // The constructor triggers a full pass here, which is the one that attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 port, 0x2 host, 0x4 canHostModify, 0x8 name, 0x10 view model,
                // 0x20 everything. Every mask tested in executeBindings includes 0x20, so
                // replacing the flags with that one bit still refreshes every view.
                mDirtyFlags = 0x20L;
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

    /**
     * Only variable id 10 is accepted; any other id returns false and leaves the binding
     * untouched.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask, so a new view model causes all four LiveData fields to be
            // read and registered again, which replaces the observers on the old ones.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateLiveDataRegistration; an unknown id
        // returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPort((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelHost((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCanHostModify((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPort(androidx.lifecycle.MutableLiveData<String> ViewModelPort, int fieldId) {
        // A LiveData update arrives with field id 0; returning true tells the base class to
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHost(androidx.lifecycle.MutableLiveData<String> ViewModelHost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanHostModify(androidx.lifecycle.MutableLiveData<Boolean> ViewModelCanHostModify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<String> ViewModelName, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<String> viewModelPort = null;
        cn.galrarex.netdebugger.ui.main.XieNetAddOrUpdateConnViewModel viewModel = mViewModel;
        java.lang.String viewModelHostGetValue = null;
        boolean viewModelPortAndHostNotEmpty = false;
        boolean viewModelPortGetValueIsEmpty = false;
        boolean viewModelPortGetValueNotEmpty = false;
        java.lang.Boolean viewModelCanHostModifyGetValue = null;
        boolean safeUnboxViewModelCanHostModifyGetValue = false;
        androidx.lifecycle.MutableLiveData<String> viewModelHost = null;
        boolean viewModelHostGetValueIsEmpty = false;
        boolean viewModelHostGetValueNotEmpty = false;
        androidx.lifecycle.MutableLiveData<Boolean> viewModelCanHostModify = null;
        java.lang.String viewModelNameGetValue = null;
        java.lang.String viewModelPortGetValue1 = null;
        androidx.lifecycle.MutableLiveData<String> viewModelName = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.port
                        viewModelPort = viewModel.getPort();
                    }
                    // With no view model this registers null, which drops any earlier observer in
                    // slot 0.
                    updateLiveDataRegistration(0, viewModelPort);


                    if (viewModelPort != null) {
                        // read ViewModel.port.getValue()
                        viewModelPortGetValue1 = viewModelPort.getValue();
                    }
            }
            // The host is read again when the port changes as well (0x1 is in 0x33), because the
            // save button depends on both values.
            if ((dirtyFlags & 0x33L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.host
                        viewModelHost = viewModel.getHost();
                    }
                    updateLiveDataRegistration(1, viewModelHost);


                    if (viewModelHost != null) {
                        // read ViewModel.host.getValue()
                        viewModelHostGetValue = viewModelHost.getValue();
                    }


                    // read ViewModel.host.getValue().isEmpty(); a missing value counts as not empty
                    viewModelHostGetValueIsEmpty = (viewModelHostGetValue != null) ? viewModelHostGetValue.isEmpty() : false;


                    // read !ViewModel.host.getValue().isEmpty()
                    viewModelHostGetValueNotEmpty = !viewModelHostGetValueIsEmpty;


                // 0x80 (host not empty) and 0x40 (host empty) are set only on the local copy to
                // choose a branch for this pass; they are never stored back into mDirtyFlags.
                if((dirtyFlags & 0x33L) != 0) {
                    if(viewModelHostGetValueNotEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.canHostModify
                        viewModelCanHostModify = viewModel.getCanHostModify();
                    }
                    updateLiveDataRegistration(2, viewModelCanHostModify);


                    if (viewModelCanHostModify != null) {
                        // read ViewModel.canHostModify.getValue()
                        viewModelCanHostModifyGetValue = viewModelCanHostModify.getValue();
                    }
                    // safeUnbox turns a missing Boolean into false, so a null canHostModify value
                    // disables host editing.
                    safeUnboxViewModelCanHostModifyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanHostModifyGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(3, viewModelName);


                    if (viewModelName != null) {
                        // read ViewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
        }
        // the port is only checked when the host is not empty
        if ((dirtyFlags & 0x80L) != 0) {

                    // The port is read again here because a host-only change (bit 0x2) does not
                    // match the 0x31 port block above; without this read the button would be
                    // computed from the default false.
                    if (viewModel != null) {
                        // read ViewModel.port
                        viewModelPort = viewModel.getPort();
                    }
                    updateLiveDataRegistration(0, viewModelPort);


                    if (viewModelPort != null) {
                        // read ViewModel.port.getValue()
                        viewModelPortGetValue1 = viewModelPort.getValue();
                    }


                    // read ViewModel.port.getValue().isEmpty(); a missing value counts as not empty
                    viewModelPortGetValueIsEmpty = (viewModelPortGetValue1 != null) ? viewModelPortGetValue1.isEmpty() : false;


                    // read !ViewModel.port.getValue().isEmpty()
                    viewModelPortGetValueNotEmpty = !viewModelPortGetValueIsEmpty;
        }

        // Example: host "abc" with an empty port sets 0x80, the port reads as empty, and the
        // button is disabled. An empty host sets 0x40, the port block is skipped and
        // viewModelPortAndHostNotEmpty stays false. A null host or null port counts as not empty.
        if ((dirtyFlags & 0x33L) != 0) {

            if (viewModelHostGetValueNotEmpty) {
                viewModelPortAndHostNotEmpty = viewModelPortGetValueNotEmpty;
            }
            this.saveButton.setEnabled(viewModelPortAndHostNotEmpty);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameGetValue);
        }
        // Watchers are attached only on a full invalidation, so they are set once and not on every
        // value change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHost, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseHostListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inversePortListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.etHost.setEnabled(safeUnboxViewModelCanHostModifyGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHost, viewModelHostGetValue);
        }
        // The port text comes from the value read in the 0x31 block or read again under 0x80; both
        // reads use the same LiveData.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPort, viewModelPortGetValue1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
