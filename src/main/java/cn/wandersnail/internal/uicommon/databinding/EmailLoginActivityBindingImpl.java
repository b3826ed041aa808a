/*
 * Connects an email login screen to EmailLoginViewModel in both directions. The email and password
 * LiveData fill two text fields, and text watchers write user edits back into them. A canRegister
 * LiveData switches three views between VISIBLE and GONE, and taps on tvLogin call the view
 * model's login. Changes reach the views through mDirtyFlags: setViewModel, invalidateAll and
 * LiveData change events set bits, and executeBindings reads and clears them under the object
 * lock, then updates only the views whose bits are set. The three LiveData objects use observer
 * slots 0, 1 and 2, which onFieldChange and updateLiveDataRegistration both refer to.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.generated.callback.ClickCallback;
import cn.wandersnail.internal.uicommon.login.EmailLoginViewModel;

public class EmailLoginActivityBindingImpl extends EmailLoginActivityBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that have no binding expression to slots in the bindings array: ivClose
        // goes to slot 7 and tvResetPassword to slot 8. The private constructor hands these slots
        // to the superclass together with slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.tvResetPassword, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText etEmail;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText etPassword;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvLogin;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvRegister;
    // click callback
    @Nullable
    private final android.view.View.OnClickListener loginClickCallback;
    // listeners
    private androidx.databinding.InverseBindingListener emailChangedListener = new androidx.databinding.InverseBindingListener() {
        // Runs when etEmail's text changes and copies the current text into viewModel.email. The
        // edit is dropped when either the view model or its email LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            String emailGetValueMValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // viewModel
            EmailLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmail = viewModel.getEmail();

                viewModelJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelEmail.setValue(((java.lang.String) (emailGetValueMValue)));
                }
            }
        }
    };
    /**
     * Does the same write-back as emailChangedListener, but from etPassword into
     * viewModel.password. Edits are dropped while the view model or its password LiveData is null.
     */
    private androidx.databinding.InverseBindingListener passwordChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            String passwordGetValueMValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // viewModel
            EmailLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelPassword.setValue(((java.lang.String) (passwordGetValueMValue)));
                }
            }
        }
    };

    /**
     * mapBindings fills a 9-slot array (slots 0 to 8) from root and sViewsWithIds. sIncludes is
     * null, so no included layouts are mapped.
     */
    public EmailLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EmailLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the superclass is the number of observed fields, matching slots 0 to 2
        // used for email, password and canRegister.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The tag is cleared on every mapped view once it is held in a field; setRootTag then
        // records this binding on root.
        this.rootLayout.setTag(null);
        this.etEmail = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.etEmail.setTag(null);
        this.etPassword = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.etPassword.setTag(null);
        this.tvLogin = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvLogin.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        this.tvRegister = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.tvRegister.setTag(null);
        this.firstTextView.setTag(null);
        setRootTag(root);
        // listeners
        loginClickCallback = new cn.wandersnail.internal.uicommon.generated.callback.ClickCallback(this, 1);
        // Schedules the first binding pass, which also wires the text watchers and the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value. 0x10 alone is enough because every mask in
                // executeBindings includes it, so the next pass refreshes all views and rewires
                // the listeners. It also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views are behind the view model, including bits raised by
            // LiveData changes that have not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (cn.wandersnail.internal.uicommon.BR.viewModel == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.login.EmailLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EmailLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 falls inside the 0x19, 0x1a and 0x1c masks, so a new view model re-reads
            // and re-registers all three LiveData fields. The listener wiring, which needs 0x10,
            // is not repeated.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(cn.wandersnail.internal.uicommon.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An unknown slot returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onCanRegisterChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only a whole-value change (BR.ALL) marks the field dirty; any other field id is reported
        // as unhandled.
        if (fieldId == cn.wandersnail.internal.uicommon.BR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == cn.wandersnail.internal.uicommon.BR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCanRegisterChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanRegister, int fieldId) {
        if (fieldId == cn.wandersnail.internal.uicommon.BR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmailLoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanRegister = null;
        int viewModelCanRegisterViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        boolean viewModelCanRegisterGetValue = false;
        int viewModelCanRegisterViewGONEViewVISIBLE = 0;

        // 0x1f covers flags 0 to 4; when none of them is set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is invalidateAll (0x10) plus viewModel (0x8) plus email (0x1). For example, if
            // only the password changed, the flags are 0x2, so 0x2 & 0x19 is 0 and this block is
            // skipped while the 0x1a block runs.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // Called even when viewModelEmail is null, so slot 0 follows whatever email
                // LiveData the current view model has, or none.
                updateLiveDataRegistration(0, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
            }
            // 0x1a is 0x10 plus 0x8 plus the password flag 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            // 0x1c is 0x10 plus 0x8 plus the canRegister flag 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.canRegister
                    viewModelCanRegister = viewModel.getCanRegister();
                }
                updateLiveDataRegistration(2, viewModelCanRegister);

                // read viewModel.canRegister.getValue()
                viewModelCanRegisterGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanRegister != null ? viewModelCanRegister.getValue() : null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelCanRegisterGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.canRegister.getValue() ? View.VISIBLE : View.GONE
                viewModelCanRegisterViewVISIBLEViewGONE = ((viewModelCanRegisterGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.canRegister.getValue() ? View.GONE : View.VISIBLE
                viewModelCanRegisterViewGONEViewVISIBLE = ((viewModelCanRegisterGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The text is set under the same 0x19 mask as the read, so with no view model the field
        // receives the null value left above.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelEmailGetValue);
        }
        // Only invalidateAll raises 0x10. The watchers and click listener are therefore installed
        // on the first pass and after later invalidateAll calls, not on every LiveData change.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordChangedListener);
            this.tvLogin.setOnClickListener(loginClickCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.divider.setVisibility(viewModelCanRegisterViewVISIBLEViewGONE);
            this.tvRegister.setVisibility(viewModelCanRegisterViewGONEViewVISIBLE);
            this.firstTextView.setVisibility(viewModelCanRegisterViewVISIBLEViewGONE);
        }
    }

    /**
     * Click handler for loginClickCallback. It copies mViewModel to a local once and calls login
     * only when that copy is non-null, so a tap with no view model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        EmailLoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.login();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.canRegister
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.canRegister.getValue() is false
        flag 6 (0x40L): viewModel.canRegister.getValue() is true
        flag 7 (0x80L): viewModel.canRegister.getValue() is false
        flag 8 (0x100L): viewModel.canRegister.getValue() is true
    flag mapping end*/
}
