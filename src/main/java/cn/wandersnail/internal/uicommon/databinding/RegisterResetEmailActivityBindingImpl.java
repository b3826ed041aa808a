/*
 * Wires the reset-email layout to its view model in both directions. Setting the view model, or a
 * change in any of its seven observed LiveData fields, raises a bit in mDirtyFlags and schedules a
 * rebind. executeBindings then snapshots and clears those bits, re-registers and reads only the
 * LiveData whose bits are set, and pushes the values into the title, edit fields, hint and text
 * views. Text typed into the three edit fields flows back through inverse listeners into the
 * matching LiveData. A click on the send view calls the view model's sendCode through the shared
 * click callback.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.UiCommonBR;
import cn.wandersnail.internal.uicommon.generated.callback.ClickCallback;
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailViewModel;

public class RegisterResetEmailActivityBindingImpl extends RegisterResetEmailActivityBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array.
     * Here that is only the close icon, at slot 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 7);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Shows the view model's title; it is written only when bit 0x4, 0x80 or 0x100 is set.
     */
    @NonNull
    private final AppCompatTextView mboundView1;
    /**
     * Two-way bound to email: executeBindings writes the text in, and
     * mboundView2androidTextAttrChanged writes edits back out.
     */
    @NonNull
    private final AppCompatEditText mboundView2;
    /**
     * Two-way bound to password; its hint separately follows passwordHint.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView3;
    /**
     * Two-way bound to code through mboundView4androidTextAttrChanged.
     */
    @NonNull
    private final AppCompatEditText mboundView4;
    /**
     * Shows sendText and is the only view that gets mCallback1, so a tap on it ends in sendCode.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // inverse bindings: write the edited text back into the view model
    private final InverseBindingListener mboundView2androidTextAttrChanged;
    private final InverseBindingListener mboundView3androidTextAttrChanged;
    private final InverseBindingListener mboundView4androidTextAttrChanged;

    /**
     * mapBindings walks the root and fills an array of 8 views. Slots 0 to 6 come from the
     * layout's binding tags and slot 7 from sViewsWithIds.
     */
    public RegisterResetEmailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegisterResetEmailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable slots, one per LiveData watched through
        // onFieldChange (ids 0 to 6). Slot 7 becomes ivClose and slot 6 becomes tvAction.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvAction.setTag(null);
        // Tags the root with this binding, so later bind or getBinding calls on the same root
        // return this instance instead of building another.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Each inverse listener reads the edit field's current text and stores it in the matching
        // LiveData. If the view model or that LiveData is null, the typed text is not stored
        // anywhere.
        mboundView2androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.email.getValue()
                java.lang.String mboundView2androidTextAttrChanged = TextViewBindingAdapter.getTextString(mboundView2);
                // viewModel
                RegisterResetEmailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.email
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
                // viewModel.email != null
                boolean viewModelEmailJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelEmail = viewModel.getEmail();

                    viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                    if (viewModelEmailJavaLangObjectNull) {

                        // Setting the value fires onChangeEmail, which pushes the same text back
                        // into mboundView2. The adapter's setText leaves the view alone when the
                        // text is unchanged, so typing is not interrupted.
                        viewModelEmail.setValue(((java.lang.String) (mboundView2androidTextAttrChanged)));
                    }
                }
            }
        };
        mboundView3androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.password.getValue()
                java.lang.String mboundView3androidTextAttrChanged = TextViewBindingAdapter.getTextString(mboundView3);
                // viewModel
                RegisterResetEmailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.password
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
                // viewModel.password != null
                boolean viewModelPasswordJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelPassword = viewModel.getPassword();

                    viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                    if (viewModelPasswordJavaLangObjectNull) {

                        // Password goes back the same way, so the view model holds the typed
                        // password as a String in its LiveData.
                        viewModelPassword.setValue(((java.lang.String) (mboundView3androidTextAttrChanged)));
                    }
                }
            }
        };
        mboundView4androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.code.getValue()
                java.lang.String mboundView4androidTextAttrChanged = TextViewBindingAdapter.getTextString(mboundView4);
                // viewModel
                RegisterResetEmailViewModel viewModel = mViewModel;
                // viewModel.code
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
                // viewModel.code != null
                boolean viewModelCodeJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelCode = viewModel.getCode();

                    viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                    if (viewModelCodeJavaLangObjectNull) {

                        // Code is stored like email and password; a null code LiveData silently
                        // discards what was typed.
                        viewModelCode.setValue(((java.lang.String) (mboundView4androidTextAttrChanged)));
                    }
                }
            }
        };
        // Runs after the listeners above are created, so the first pass can install them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the single full-refresh bit 0x100. Every read
                // mask and the listener block include it, so the next pass redoes everything.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value that mDirtyFlags starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable is accepted. Any other id returns false, so the caller can
        // tell the value was not applied.
        if (UiCommonBR.VIEW_MODEL == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.register.RegisterResetEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.register.RegisterResetEmailViewModel ViewModel) {
        // The field is written before the flag so the scheduled pass reads the new model. Bit 0x80
        // is in all seven read masks (0x181 to 0x1c0) but not in the listener block, so every
        // field is reread while the watchers and click listener stay as installed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's own VIEW_MODEL property, then schedules
        // executeBindings.
        notifyPropertyChanged(UiCommonBR.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // code, 1 email, 2 title, 3 actionStr, 4 sendText, 5 password, 6 passwordHint. Returning
        // true tells the base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeActionStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSendText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangePassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePasswordHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        // LiveData reports every change with the ALL field id. Bit 0x1 only matches the 0x181
        // masks, so the next pass rereads code and resets mboundView4 alone.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Bit 0x2 matches only the 0x182 masks, so just email is reread and mboundView2 is
        // rewritten.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Bit 0x4 limits the pass to the title read and mboundView1.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeActionStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelActionStr, int fieldId) {
        // Bit 0x8 limits the pass to actionStr and tvAction.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeSendText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendText, int fieldId) {
        // Bit 0x10 limits the pass to sendText and mboundView5.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangePassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        // Bit 0x20 limits the pass to the password text in mboundView3, leaving its hint
        // untouched.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangePasswordHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordHint, int fieldId) {
        // Bit 0x40 limits the pass to the hint of mboundView3.
        if (fieldId == UiCommonBR.ALL) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. A change that lands mid-pass then sets a fresh bit
        // and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGetValue = null;
        // viewModel.title.getValue()
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        // viewModel.sendText.getValue()
        java.lang.String viewModelSendTextGetValue = null;
        // viewModel.actionStr.getValue()
        java.lang.String viewModelActionStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActionStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordHint = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        RegisterResetEmailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendText = null;
        // viewModel.code.getValue()
        java.lang.String viewModelCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        // viewModel.passwordHint.getValue()
        java.lang.String viewModelPasswordHintGetValue = null;
        // viewModel.password.getValue()
        java.lang.String viewModelPasswordGetValue = null;

        // 0x1ff covers all nine flag bits; with none set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is view model (0x80) plus full refresh (0x100) plus code (0x1). Example:
            // setViewModel alone leaves 0x80, which matches this mask and all six below, so every
            // field is reread.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    // Moves slot 0's observer to the current LiveData and drops it from any
                    // previous one. With a null view model, null is passed, which just
                    // unregisters, and mboundView4 then receives null text.
                    updateLiveDataRegistration(0, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(1, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionStr
                        viewModelActionStr = viewModel.getActionStr();
                    }
                    updateLiveDataRegistration(3, viewModelActionStr);


                    if (viewModelActionStr != null) {
                        // read viewModel.actionStr.getValue()
                        viewModelActionStrGetValue = viewModelActionStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendText
                        viewModelSendText = viewModel.getSendText();
                    }
                    updateLiveDataRegistration(4, viewModelSendText);


                    if (viewModelSendText != null) {
                        // read viewModel.sendText.getValue()
                        viewModelSendTextGetValue = viewModelSendText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(5, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordHint
                        viewModelPasswordHint = viewModel.getPasswordHint();
                    }
                    updateLiveDataRegistration(6, viewModelPasswordHint);


                    if (viewModelPasswordHint != null) {
                        // read viewModel.passwordHint.getValue()
                        viewModelPasswordHintGetValue = viewModelPasswordHint.getValue();
                    }
            }
        }
        // Writes happen after all reads, and each write uses the same mask as its read, so a view
        // is touched only when its own source or the model changed.
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelEmailGetValue);
        }
        // Only a full refresh installs the text watchers and click listener. They read mViewModel
        // when they fire, so a new view model needs no reinstall.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView5.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The hint is set straight on the view, so a null passwordHint clears any hint.
            this.mboundView3.setHint(viewModelPasswordHintGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelSendTextGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // tvAction only receives actionStr text; no click handling is attached to it here.
            TextViewBindingAdapter.setText(this.tvAction, viewModelActionStrGetValue);
        }
    }

    /**
     * Entry point for this binding's ClickCallback. sourceId is not checked because mCallback1,
     * with id 1, is the only callback created. A click while no view model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        RegisterResetEmailViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.sendCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel.email
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.actionStr
        flag 4 (0x10L): viewModel.sendText
        flag 5 (0x20L): viewModel.password
        flag 6 (0x40L): viewModel.passwordHint
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
